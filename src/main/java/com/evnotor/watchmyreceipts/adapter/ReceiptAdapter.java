/*
 * Binds a list of receipts to grid cells and turns taps into navigation. The list arrives whole
 * through setReceipts, which rebinds every cell. Each ViewHolder looks up its receipt by its
 * current adapter position only when tapped, so a click acts on the receipt shown at that moment.
 * A tap starts SupportActivity on the detail screen with the receipt's id; a long press asks
 * MainActivity to open the edit dialog.
 */
package com.evnotor.watchmyreceipts.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotor.watchmyreceipts.R;
import com.evnotor.watchmyreceipts.activity.MainActivity;
import com.evnotor.watchmyreceipts.activity.SupportActivity;
import com.evnotor.watchmyreceipts.activity.support.SupportScreen;
import com.evnotor.watchmyreceipts.data.Receipt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The receipts grid: photo, description and amount; a tap opens the detail, a long press the edit
 * dialog.
 */
public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ViewHolder> {

    private final MainActivity activity;
    /**
     * Starts empty, so the grid has no items until the first setReceipts.
     */
    private List<Receipt> receipts = new ArrayList<>();

    public ReceiptAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public void setReceipts(List<Receipt> receipts) {
        // The caller's list is kept as given, not copied; notifyDataSetChanged rebinds every
        // visible cell at once.
        this.receipts = receipts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Receipt receipt = receipts.get(position);
        holder.description.setText(receipt.getDescription());
        // Always two decimals, so 12.5 shows as 12.50 and 30 as 30.00.
        holder.amount.setText(String.format("%.2f", receipt.getAmount()));
        // The "file:" prefix turns the stored absolute path into a file URI that Picasso can load.
        Picasso.with(activity).load("file:" + receipt.getImagePath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        final ImageView image;
        final TextView description, amount;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_item_receipt);
            description = itemView.findViewById(R.id.text_item_description);
            amount = itemView.findViewById(R.id.text_item_amount);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, SupportActivity.class);
            intent.putExtra("type", SupportScreen.FRAGMENT_VIEW_RECEIPT);
            intent.putExtra("id", receipts.get(getAdapterPosition()).getId());
            activity.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v) {
            activity.editReceipt(receipts.get(getAdapterPosition()).getId());
            // Returning true consumes the long press, so the click listener does not also open the
            // detail.
            return true;
        }
    }
}
