/*
 * Draws a competitor price chart from the message string given to FullScreenActivity. onCreate
 * copies that static string, finds the graph view and calls initGraph. initGraph splits the string
 * at "=" into a list of dates and prices and a list of lowest prices. It turns each date's price
 * into a point and draws these against a flat line at the first lowest price. Several shape checks
 * skip drawing entirely when the string does not match. Tapping a point shows its price, or "Sold
 * Out" when the price is zero.
 */
package app.zaltanix.com.hotelmanagement.graph;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.R;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BaseSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.List;

public class CompetitiveReportGraph extends BaseExample {
    /**
     * Copied from FullScreenActivity.message in onCreate; initGraph reads only this field.
     */
    String graphData;

    @Override
    public void initGraph(GraphView graphView) {
        // Needs at least one "=" and at most three "="-separated parts. Part 0 is the
        // ":"-separated list of dates and prices, and part 1 is the comma-separated list of lowest
        // prices.
        if(graphData != null && graphData.contains("=")) {
            String[] dataArray = graphData.split("=");
            if(dataArray!= null && dataArray.length <=3) {
                String inComingData = dataArray[0];
                String lowestPrice = dataArray[1];
                String[] lowestPriceArray;
                // A, B and C start at 0 and change only when part 1 has exactly five comma
                // entries. The first three are parsed as integers after removing "Rs. ", so "Rs.
                // 1200,Rs. 1500,Rs. 1800,Rs. 2000,Rs. 2100" gives A=1200, B=1500 and C=1800.
                int A,B,C;
                A= 0; B = 0; C = 0;
                if(lowestPrice.contains(",")) {
                    lowestPriceArray = lowestPrice.split(",");
                    if (lowestPriceArray != null && lowestPriceArray.length == 5) {
                         A = Integer.parseInt(lowestPriceArray[0].replace("Rs. ", ""));
                         B = Integer.parseInt(lowestPriceArray[1].replace("Rs. ", ""));
                         C = Integer.parseInt(lowestPriceArray[2].replace("Rs. ", ""));
                    }
                }

                if (inComingData.contains(":")) {
                    inComingData = dataArray[0];
                    String DataArray[] = inComingData.split(":");
                    // At most 11 colon pieces are accepted. The loop has no branch for index 0, so
                    // that piece is skipped, and indices 1 to 10 are date entries, giving up to
                    // ten points. A longer list draws nothing.
                    if (DataArray != null && DataArray.length <= 11) {
                        try {
                            List<String> dates = new ArrayList<String>();
                            List<String> prices = new ArrayList<String>();
                            // All ten branches apply the same rule. An entry must contain a comma
                            // and split into at most three parts; part 0 becomes the x label and
                            // part 1 the price text. For "hdr:Mon,2500:Tue,SO", the dates are
                            // [Mon, Tue] and the prices are [2500, SO], and an entry without a
                            // comma is dropped.
                            for (int i = 0; i < DataArray.length; i++) {
                                if (i == 1) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }
                                }
                                if (i == 2) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 3) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 4) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 5) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 6) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 7) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 8) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 9) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }
                                if (i == 10) {
                                    if(DataArray[i].contains(",")) {
                                        String Sample[] = DataArray[i].split(",");
                                        if(Sample!= null && Sample.length <=3) {
                                            dates.add("" + Sample[0]);
                                            prices.add("" + Sample[1]);
                                        }
                                    }                                }

                            }


                            // Dates and prices are always added in pairs, so both lists have the
                            // same length and the labels line up with the points.
                            String[] dateLables = new String[dates.size()];
                            String[] pricesarray = new String[prices.size()];
                            for (int j = 0; j < dates.size(); j++) {
                                dateLables[j] = dates.get(j);
                            }

                            DataPoint[] marketSellingPrice = new DataPoint[prices.size()];
                            DataPoint[] lowestPrice1 = new DataPoint[prices.size()];
                            DataPoint[] lowestPrice2 = new DataPoint[prices.size()];
                            DataPoint[] lowestPrice3 = new DataPoint[prices.size()];
                            // The x value is the entry's position, and y is the price when it is
                            // all digits. "SO" and any other text, such as "Rs. 2500", both give
                            // y=0. For the example above, the points are (0, 2500) and (1, 0).
                            for (int j = 0; j < prices.size(); j++) {
                                pricesarray[j] = prices.get(j);
                                if (prices.get(j).matches("[0-9]+")) {
                                    marketSellingPrice[j] = new DataPoint(j, Integer.parseInt(prices.get(j)));
                                } else if (prices.get(j).equalsIgnoreCase("so")) {
                                    marketSellingPrice[j] = new DataPoint(j, 0);
                                } else {
                                    marketSellingPrice[j] = new DataPoint(j, 0);
                                }


                                // Every x gets the same y, so each lowest-price series is a
                                // horizontal line; only the A line is drawn below.
                                lowestPrice1[j] = new DataPoint(j, A);
                                lowestPrice2[j] = new DataPoint(j, B);
                                lowestPrice3[j] = new DataPoint(j, C);

                            }


                            LineGraphSeries<DataPoint> series1 = new LineGraphSeries<>(marketSellingPrice);
                            LineGraphSeries<DataPoint> series2 = new LineGraphSeries<>(lowestPrice1);

                            // These grid settings change the renderer's style; reloadStyles
                            // applies them to the graph view.
                            graphView.getGridLabelRenderer().setGridColor(Color.RED);
                            graphView.getGridLabelRenderer().setHighlightZeroLines(true);
                            graphView.getGridLabelRenderer().setVerticalLabelsAlign(Paint.Align.LEFT);
                            graphView.getGridLabelRenderer().setLabelVerticalWidth(100);
                            graphView.getGridLabelRenderer().setTextSize(20);
                            graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
                            // Date labels are rotated to vertical, and a fixed 100-pixel width is
                            // reserved for the vertical labels.
                            graphView.getGridLabelRenderer().setHorizontalLabelsAngle(90);
                            graphView.getGridLabelRenderer().reloadStyles();

                            // StaticLabelsFormatter spreads the given labels evenly along the x
                            // axis; since x runs 0 to n-1, there is one label per point.
                            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graphView);
                            staticLabelsFormatter.setHorizontalLabels(dateLables);
                            graphView.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);


                            series1.setTitle("Market Selling Price");
                            series1.setDrawDataPoints(true);
                            series1.setDataPointsRadius(10);
                            series1.setThickness(8);



                            // The legend shows A; when part 1 did not parse, it reads "Rs.0".
                            series2.setTitle("Lowest Price " + "Rs." + A);
                            series2.setColor(Color.GREEN);


                            graphView.getLegendRenderer().setVisible(true);
                            graphView.getLegendRenderer().setTextSize(25);
                            graphView.getLegendRenderer().setBackgroundColor(Color.argb(150, 50, 0, 0));
                            graphView.getLegendRenderer().setTextColor(Color.WHITE);
                            // The legend is placed at a fixed pixel offset of (150, 0) rather than
                            // in an automatic corner.
                            graphView.getLegendRenderer().setFixedPosition(150, 0);

                            graphView.addSeries(series1);
                            graphView.addSeries(series2);

                            // Only the price series responds to taps. A zero y shows "Sold Out",
                            // which also covers every non-numeric price that was mapped to 0
                            // above.
                            series1.setOnDataPointTapListener(new OnDataPointTapListener() {
                                @Override
                                public void onTap(Series series, DataPointInterface dataPoint) {
                                    if (dataPoint.getY() == 0) {
                                        Toast.makeText(graphView.getContext(), "Sold Out", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(graphView.getContext(), "" + dataPoint.getY(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // An exception anywhere in this block is printed; settings applied
                            // before it stay on the graph.
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }


    @Override
    public void onCreate(FullScreenActivity fullScreenActivity) {
        // FullScreenActivity sets message and the content view before calling this, so both the
        // string and R.id.graph are available here.
        graphData = FullScreenActivity.message;
        GraphView graph = fullScreenActivity.findViewById(R.id.graph);
        initGraph(graph);
    }
}
