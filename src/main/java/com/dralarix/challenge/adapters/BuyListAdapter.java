/*
 * Lists question bundles that can be bought, and buys one after the user confirms. Each row shows
 * a plan's question count and price. A tap compares the price with the credit given to the
 * constructor, then shows either a confirmation dialog or a not-enough-credit toast. Confirming
 * calls buyQuestion, which sends the purchase through a new ApiController with
 * ChallengeListAdapter.challengeId and this adapter's categoryId, and reports success to the
 * BuyListListener. The context saved in onCreateViewHolder is used by the dialogs, the toasts and
 * the preference lookup. setListListener must be called before any purchase can succeed.
 */
package com.dralarix.challenge.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.MyPreferenceManager;
import com.dralarix.challenge.webServices.API;
import com.dralarix.challenge.webServices.ApiController;
import com.dralarix.challenge.webServices.models.Response;
import com.dralarix.challenge.webServices.models.data.QuestionPriceData;

import ir.may3am.materialdialog.MaterialDialog;

import java.util.List;

public class BuyListAdapter extends RecyclerView.Adapter<BuyListAdapter.ViewHolder> {

    private List<QuestionPriceData> plans;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created;
     * the click handlers and API callbacks rely on it.
     */
    private Context context;
    /**
     * credit is only assigned in the constructor, so every affordability check compares against
     * that starting value.
     */
    private int categoryId, credit;
    private BuyListListener listListener;

    public BuyListAdapter(List<QuestionPriceData> plans, int categoryId, int credit) {

        this.plans = plans;
        this.categoryId = categoryId;
        this.credit = credit;
    }

    @NonNull
    @Override
    public BuyListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buy_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyListAdapter.ViewHolder holder, final int position) {
        // The click handler uses the adapter position captured here at bind time instead of
        // looking it up again when the row is tapped.
        final int capturedPosition = holder.getAdapterPosition();
        // Fills the two placeholders with the plan's question count and then its price, both as
        // the model returns them.
        holder.textView.setText(String.format("خرید %s سوال به قیمت %s ویس", plans.get(position).getQuestion_count(), plans.get(position).getPrice()));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price string is parsed with Integer.valueOf, so a non-numeric price throws
                // NumberFormatException when the row is tapped.
                int price = Integer.valueOf(plans.get(capturedPosition).getPrice());
                Log.i("tag", "price: " + price);
                // A price equal to the credit still counts as affordable: with credit 500, a 500
                // plan opens the dialog and a 600 plan shows the toast.
                if (price <= credit) {

                    final MaterialDialog materialDialog = new MaterialDialog(context);
                    materialDialog.setTitleTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Medium.ttf"));
                    materialDialog.setBodyTypeface(AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf"));
                    materialDialog.setMessage(R.string.buy_alert_dialog)
                            .setPositiveButton(R.string.dialog_ok_label, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    materialDialog.dismiss();
                                    // The dialog is dismissed before the request starts, and the
                                    // purchase uses the same captured position as the price check.
                                    buyQuestion(capturedPosition);
                                }
                            })
                            .setNegativeButton(R.string.dialog_no_label, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    materialDialog.dismiss();
                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .show();
                } else {
                    Toast.makeText(context, context.getString(R.string.not_enough_credit), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends one purchase request for the plan at position. Its outcome is handled by the callback
     * registered on the controller before the request call below.
     */
    private void buyQuestion(final int position) {

        ApiController apiController = new ApiController();
        apiController.setResponseCallBack(new API.ResponseCallBack() {
            @Override
            public void onResponse(Response response) {
                // A null response counts as a general error: the user sees a toast, the event is
                // logged, and the listener is not called.
                if (response == null) {
                    Toast.makeText(context, context.getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
                    Log.i("tag", "buy question response error: null response");
                    return;
                }
                // On success only the listener is told, with the plan's question count string;
                // this adapter changes neither credit nor the plan list here.
                if (!response.isError()) {

                    listListener.onPurchase(plans.get(position).getQuestion_count());
                } else {


                    // The toast shows the server's message when there is one and falls back to the
                    // generic error title when it is null.
                    if (response.getMessage() != null) {
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
                    }
                    Log.i("tag", "buy question response error: " + response.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMessage) {

                Toast.makeText(context, context.getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
                Log.i("tag", "buy question onFailed error: " + errorMessage);

            }
        });
        Log.i("tag", "plans.get(position).getQuestion_count()" + plans.get(position).getQuestion_count());
        // The request carries the client token, the stored challenge user id, and the challenge id
        // last stored by ChallengeListAdapter's row click. It also sends this adapter's category
        // id and the plan's price and question count as strings.
        apiController.buyQuestion(UserConfig.getClientToken(),
                MyPreferenceManager.getInstance(context).getChallengeUserId(),
                ChallengeListAdapter.challengeId,
                categoryId, plans.get(position).getPrice(),
                plans.get(position).getQuestion_count());
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public void setListListener(BuyListListener listListener) {
        this.listListener = listListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder fetches the light typeface when it is created and applies it to the
         * description text.
         */
        private Typeface lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");
        TextView textView;
        LinearLayout rootLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            textView = itemView.findViewById(R.id.buy_description);
            textView.setTypeface(lightTypeface);

        }
    }
    /**
     * Receives the bought plan's question count after the server reports a successful purchase.
     */
    public interface BuyListListener {
        void onPurchase(String count);
    }
}
