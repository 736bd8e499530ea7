/*
 * Butter Knife binder for FragmentViewReceipt: bind finds each view by id in the source and casts
 * it into the matching field, and unbind clears the fields again.
 */
package com.evnotor.watchmyreceipts.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnotor.watchmyreceipts.R;

// Generated code from Butter Knife. Do not modify!
public class FragmentViewReceipt$$ViewBinder implements ButterKnife.ViewBinder<FragmentViewReceipt> {
  /**
   * findRequiredView fails with the quoted field description when a view is missing, so the layout
   * must contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final FragmentViewReceipt target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view_amount_receipt_detail, "field 'textAmount'");
    target.textAmount = finder.castView(view, R.id.text_view_amount_receipt_detail, "field 'textAmount'");
    view = finder.findRequiredView(source, R.id.text_view_date_receipt_detail, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_view_date_receipt_detail, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.text_view_description_receipt_detail, "field 'textDescription'");
    target.textDescription = finder.castView(view, R.id.text_view_description_receipt_detail, "field 'textDescription'");
    view = finder.findRequiredView(source, R.id.image_view_receipt, "field 'imageReceipt'");
    target.imageReceipt = finder.castView(view, R.id.image_view_receipt, "field 'imageReceipt'");
  }

  @Override public void unbind(FragmentViewReceipt target) {
    // Dropping these references lets the views be released once the fragment's view is gone.
    target.textAmount = null;
    target.textDate = null;
    target.textDescription = null;
    target.imageReceipt = null;
  }
}
