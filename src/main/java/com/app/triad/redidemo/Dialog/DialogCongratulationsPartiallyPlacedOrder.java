/*
 * Shows a success screen that cannot be cancelled for an order placed in part: it plays an
 * animation, can replace the heading, and lists products in a vertical RecyclerView. The
 * four-argument constructor supplies the context, theme, message and the OrderPartialModel.
 * onCreate reads the products from that model's data and hands them to an OrderPartialViewAdapter.
 * Because onCreate dereferences the model and its data, both must be non-null when the dialog is
 * first shown.
 */
package com.app.triad.redidemo.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.triad.redidemo.R;
import com.app.triad.redidemo.adapters.OrderPartialViewAdapter;
import com.app.triad.redidemo.customfonts.MyHeadingText;
import com.app.triad.redidemo.customfonts.MyTextView;
import com.app.triad.redidemo.models.OrderPartialModel;
import com.app.triad.redidemo.utility.MyDividerItemDecoration;

public class DialogCongratulationsPartiallyPlacedOrder extends Dialog {

    private LottieAnimationView animationView;
    public MyTextView back_to_order_history;

    MyHeadingText your_order_palced;

    String msg = "";
    Context context;

    RecyclerView recyclerView;
    LinearLayoutManager manager;
    /**
     * Read only in onCreate, when the adapter is built, so it must be set before show().
     */
    OrderPartialModel orderPartialModel;
    OrderPartialViewAdapter adapter;

    public DialogCongratulationsPartiallyPlacedOrder(@NonNull Context context) {
        super(context);
    }

    public DialogCongratulationsPartiallyPlacedOrder(Context context, int themeResId, String msg,OrderPartialModel orderPartialModel) {
        super(context, themeResId);
        this.msg = msg;
        this.context=context;
        this.orderPartialModel=orderPartialModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_congratulation_partial);

        your_order_palced = findViewById(R.id.your_order_palced);
        recyclerView=findViewById(R.id.rv_order_partial);
        animationView = findViewById(R.id.lottieAnimationView);

        animationView.playAnimation();

        // Back presses and outside touches are ignored, so the caller's handler on
        // back_to_order_history is what closes the dialog.
        setCancelable(false);

        back_to_order_history = findViewById(R.id.back_to_order_history);

        if (msg != null && !msg.isEmpty()) {
            your_order_palced.setText(msg);
        }
        // Declares that item changes do not alter the RecyclerView's own size, so adapter updates
        // skip re-measuring the whole view.
        recyclerView.setHasFixedSize(true);
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL, 8));
        // The adapter receives the whole products_all list at once, and rows follow its order.
        adapter = new OrderPartialViewAdapter(context,orderPartialModel.getData().getProducts_all());
        recyclerView.setAdapter(adapter);

    }

}
