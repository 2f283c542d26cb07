/*
 * Shows one question-and-answer array as a single expandable row. getView shows element 0 as the
 * question and joins the remaining elements, one per line, as the answer. The answer's visibility
 * follows the answerShown flag. A tap flips the flag and calls notifyDataSetChanged, which makes
 * the ListView call getView again and apply the new visibility.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;

/**
 * One FAQ entry for a ListView (LandingActivity, PropertyActivity). The first string of the array
 * is the question, the strings after it are its answer, shown and hidden by tapping the row.
 */
public class QuestionAdapter extends BaseAdapter {
    Context context;
    String[] questionAndAnswer;
    /**
     * One flag covers the whole adapter because it has at most one row. The row starts closed.
     */
    private boolean answerShown = false;

    public QuestionAdapter(Context context, String[] questionAndAnswer) {
        this.context = context;
        this.questionAndAnswer = questionAndAnswer;
    }

    /**
     * One row, or none for an empty array.
     */
    @Override
    public int getCount() {
        // When this returns 0, getView is never called, so getView's index 0 is never read on an
        // empty array.
        return questionAndAnswer == null || questionAndAnswer.length == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Always index 0, whatever the position, because there is only one row.
        return questionAndAnswer[0];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_question_adapter, parent, false);
        }
        TextView questionText = row.findViewById(R.id.question_text);
        TextView answerText = row.findViewById(R.id.answer_text);

        questionText.setText(questionAndAnswer[0]);
        StringBuilder answer = new StringBuilder();
        // For example, {"Q", "A1", "A2"} gives the answer "A1\nA2". A one-element array gives an
        // empty answer.
        for (int index = 1; index < questionAndAnswer.length; index++) {
            // The newline goes only between parts, so the answer never starts with a blank line.
            if (answer.length() > 0) {
                answer.append("\n");
            }
            answer.append(questionAndAnswer[index]);
        }
        answerText.setText(answer.toString());
        answerText.setVisibility(answerShown ? View.VISIBLE : View.GONE);

        // The state is kept here so the row stays open when the list measures it again.
        row.setOnClickListener(view -> {
            answerShown = !answerShown;
            notifyDataSetChanged();
        });
        return row;
    }
}
