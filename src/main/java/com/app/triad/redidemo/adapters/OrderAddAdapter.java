/*
 * Lists products for an order and lets the user change each product's quantity with minus and plus
 * buttons, or by typing a number in a dialog. Every change writes the new quantity as a string
 * into the row's map under "qty". It also copies that value into the entry with the same "id" in
 * OrderAddFragment.tempProductsList, and adjusts the static OrderAddFragment.total_items counter
 * shown in tv_next_to_summary. The adapter therefore needs those static fields of OrderAddFragment
 * set up before any row is tapped. It also needs each map to carry "id", "qty", "name", "mrp" and
 * "selling_price", with qty holding text that Integer.parseInt accepts.
 */
package com.app.triad.redidemo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.triad.redidemo.Dialog.DialogInputQty;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.activities.MainActivity;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.fragment.OrderAddFragment;
import com.app.triad.redidemo.utility.UtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderAddAdapter extends RecyclerView.Adapter<OrderAddAdapter.ViewHolder> {
    ArrayList<HashMap<String, String>> arrayList;
    private Context context;
    int value;

    public OrderAddAdapter(Context mContext, ArrayList<HashMap<String, String>> arrayList) {

        this.arrayList = arrayList;
        this.context = mContext;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_add_product, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.product_name.setText(arrayList.get(position).get("name"));

        String qty = arrayList.get(position).get("qty");

        String mrp = arrayList.get(position).get("mrp");
        String discountSellPrice = arrayList.get(position).get("selling_price");

        // MRP and selling price are each formatted by currencyRupeeWithComa and joined with " / "
        // into one label.
        holder.mrp.setText(UtilityMethods.currencyRupeeWithComa(mrp) + " / " + UtilityMethods.currencyRupeeWithComa(discountSellPrice));

        // A stored "0", or any value below 1, shows "ADD" and hides minus; 1 or more shows the
        // number itself.
        if (arrayList.get(holder.getAdapterPosition()).get("qty").equals("0")) {
            holder.qty.setText("ADD");
            holder.minus.setVisibility(View.GONE);
        } else if (Integer.parseInt(arrayList.get(holder.getAdapterPosition()).get("qty")) >= 1) {
            holder.minus.setVisibility(View.VISIBLE);
            holder.qty.setText(arrayList.get(holder.getAdapterPosition()).get("qty"));
        } else {
            holder.qty.setText("ADD");
            holder.minus.setVisibility(View.GONE);
        }


        // Reads the quantity at the holder's current adapter position at click time, not the
        // position captured when the row was bound.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity = Integer.parseInt(arrayList.get(holder.getAdapterPosition()).get("qty")) - 1;

                // The running total drops by one on every tap; for example, a total of 3 with this
                // row at 1 gives a row quantity of 0 and a total of 2.
                OrderAddFragment.total_items = OrderAddFragment.total_items - 1;

                if (OrderAddFragment.total_items >= 1) {
                    // At zero or below, the summary label is cleared rather than showing "0
                    // items".
                    OrderAddFragment.tv_next_to_summary.setText(OrderAddFragment.total_items + " items");
                } else {
                    OrderAddFragment.tv_next_to_summary.setText("");
                }

                // Going below 1 resets the row to "ADD" and stores "0" rather than a negative
                // number.
                if (quantity < 1) {
                    holder.qty.setText("ADD");
                    holder.minus.setVisibility(View.GONE);
                    arrayList.get(holder.getAdapterPosition()).put("qty", "0");

                    // A linear search for the matching id; setting j to the list size ends the
                    // loop after the first match, so later entries with the same id are left
                    // untouched.
                    for (int j = 0; j < OrderAddFragment.tempProductsList.size(); j++) {
                        if (arrayList.get(holder.getAdapterPosition()).get("id").equals(OrderAddFragment.tempProductsList.get(j).get("id"))) {

                            OrderAddFragment.tempProductsList.get(j).put("qty", "0");

                            j = OrderAddFragment.tempProductsList.size();

                        }
                    }
                } else {
                    holder.minus.setVisibility(View.VISIBLE);
                    holder.qty.setText(String.valueOf(quantity));
                    arrayList.get(holder.getAdapterPosition()).put("qty", String.valueOf(quantity));

                    for (int j = 0; j < OrderAddFragment.tempProductsList.size(); j++) {
                        if (arrayList.get(holder.getAdapterPosition()).get("id").equals(OrderAddFragment.tempProductsList.get(j).get("id"))) {

                            OrderAddFragment.tempProductsList.get(j).put("qty", String.valueOf(quantity));

                            j = OrderAddFragment.tempProductsList.size();

                        }
                    }
                }
            }
        });


        // A stored "0" becomes 1, and any other value is parsed and incremented, so "4" becomes 5.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity = 0;

                if (arrayList.get(holder.getAdapterPosition()).get("qty").equals("0")) {
                    quantity = 1;
                } else {
                    quantity = Integer.parseInt(arrayList.get(holder.getAdapterPosition()).get("qty")) + 1;
                }

                // Each tap adds exactly one to the running total, whatever the row's quantity was.
                OrderAddFragment.total_items = OrderAddFragment.total_items + 1;
                OrderAddFragment.tv_next_to_summary.setText(OrderAddFragment.total_items + " items");

                // Both branches above give at least 1 unless the stored qty is negative; for
                // example, "-3" gives -2, which takes the else branch and resets the row to "0".
                if(quantity >= 1 ){
                    arrayList.get(holder.getAdapterPosition()).put("qty", String.valueOf(quantity));

                    for (int j = 0; j < OrderAddFragment.tempProductsList.size(); j++) {
                        if (arrayList.get(holder.getAdapterPosition()).get("id").equals(OrderAddFragment.tempProductsList.get(j).get("id"))) {

                            OrderAddFragment.tempProductsList.get(j).put("qty", String.valueOf(quantity));

                            j = OrderAddFragment.tempProductsList.size();

                        }
                    }

                    holder.qty.setText(String.valueOf(quantity));
                    holder.minus.setVisibility(View.VISIBLE);
                }
                else {
                    arrayList.get(holder.getAdapterPosition()).put("qty", "0");

                    for (int j = 0; j < OrderAddFragment.tempProductsList.size(); j++) {
                        if (arrayList.get(holder.getAdapterPosition()).get("id").equals(OrderAddFragment.tempProductsList.get(j).get("id"))) {

                            OrderAddFragment.tempProductsList.get(j).put("qty", "0");

                            j = OrderAddFragment.tempProductsList.size();

                        }
                    }

                    holder.qty.setText("ADD");
                    holder.minus.setVisibility(View.GONE);
                }
            }
        });


        holder.qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives "1" as the minimum and the row's current qty as its starting
                // value; the done listener is attached after show() so it reads the dialog's own
                // fields.
                final DialogInputQty dialog = new DialogInputQty(context, R.style.DialogOnlyTransparent, "1", arrayList.get(holder.getAdapterPosition()).get("qty"));
                dialog.show();

                dialog.bt_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty input shows a toast and leaves the dialog open.
                        if (!dialog.et_qty.getText().toString().isEmpty()) {

                            // An entry below minimum_quantity is rejected with a toast, and the
                            // dialog stays open for another try.
                            if (Integer.parseInt(dialog.et_qty.getText().toString()) >= Integer.parseInt(dialog.minimum_quantity)) {

                                // The total moves by the difference between the new and old
                                // quantities: old 2 and new 5 adds 3, old 5 and new 2 subtracts 3,
                                // and equal values leave it unchanged.
                                if (Integer.parseInt(arrayList.get(holder.getAdapterPosition()).get("qty")) < Integer.parseInt(dialog.et_qty.getText().toString())) {

                                    OrderAddFragment.total_items = OrderAddFragment.total_items + (Integer.parseInt(dialog.et_qty.getText().toString()) - Integer.parseInt(arrayList.get(holder.getAdapterPosition()).get("qty")));
                                    OrderAddFragment.tv_next_to_summary.setText(OrderAddFragment.total_items + " items");

                                } else if (Integer.parseInt(arrayList.get(holder.getAdapterPosition()).get("qty")) > Integer.parseInt(dialog.et_qty.getText().toString())) {

                                    OrderAddFragment.total_items = OrderAddFragment.total_items -
                                            (Integer.parseInt(arrayList.get(holder.getAdapterPosition()).get("qty")) - Integer.parseInt(dialog.et_qty.getText().toString()));

                                    OrderAddFragment.tv_next_to_summary.setText(OrderAddFragment.total_items + " items");
                                }

                                holder.qty.setText(dialog.et_qty.getText().toString());
                                // The typed text is stored exactly as entered, and the same text
                                // is copied into tempProductsList below.
                                arrayList.get(holder.getAdapterPosition()).put("qty", String.valueOf(dialog.et_qty.getText().toString()));

                                for (int j = 0; j < OrderAddFragment.tempProductsList.size(); j++) {
                                    if (arrayList.get(holder.getAdapterPosition()).get("id").equals(OrderAddFragment.tempProductsList.get(j).get("id"))) {

                                        OrderAddFragment.tempProductsList.get(j).put("qty", String.valueOf(dialog.et_qty.getText().toString()));

                                        j = OrderAddFragment.tempProductsList.size();

                                    }
                                }

                                // Minus is shown after any accepted entry, because the entry has
                                // already passed the minimum-quantity check.
                                holder.minus.setVisibility(View.VISIBLE);
                                // The keyboard is hidden before the dialog is dismissed, so it
                                // does not stay open over the list.
                                UtilityMethods.hideKeyboard(context, dialog.bt_done);
                                dialog.dismiss();

                            } else {
                                UtilityMethods.showToastMessage(MainActivity.context, "Please Provide Quantity more than minimum quantity");
                            }

                        } else {
                            UtilityMethods.showToastMessage(MainActivity.context, "Enter Quantity");

                        }
                    }
                });
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder and its listeners are only reused for
        // the same row.
        return position;
    }

    @Override
    public int getItemCount() {
        return (arrayList != null ? arrayList.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * minus, plus and qty are text views used as buttons; tapping qty also opens the quantity
         * dialog.
         */
        public MyTextView product_name, mrp, minus, plus, qty;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            product_name = itemView.findViewById(R.id.product_name);
            qty = itemView.findViewById(R.id.qty_order);
            mrp = itemView.findViewById(R.id.mrp);
            minus = itemView.findViewById(R.id.minus);
            plus = itemView.findViewById(R.id.plus);
        }
    }
}
