/*
 * Connects EventDetailActivity to its layout. Ten views are looked up by id and stored in its
 * fields. The main image and the "more" text each get a debounced listener that forwards to the
 * activity's onClick. unbind clears the fields and both listeners, and may run only once.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

/**
 * ButterKnife view binding for {@link EventDetailActivity}: its @BindView fields and the views whose clicks go
 * to onClick.
 */
public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private EventDetailActivity target;

  private View[] clickViews;

  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // Two lists are bound here: recycleView into mRecycleView and recyclerView into mRecyclerView.
    // Both ids must exist in the layout.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mImgMain = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'mImgMain'", ImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'mImgPlay'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mtxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mtxtDate'", TextView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    // The id is the lower-case txtmore.
    target.mTxtMore = Utils.findRequiredViewAsType(source, R.id.txtmore, "field 'mTxtMore'", TextView.class);
    target.mTxtParticipant = Utils.findRequiredViewAsType(source, R.id.txtParticipant, "field 'mTxtParticipant'", TextView.class);
    // Only the views in this array forward clicks. mImgPlay is bound to a field but gets no
    // listener here.
    clickViews = new View[]{
        target.mImgMain,
        target.mTxtMore};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // onClick receives the tapped view and must tell the two apart by id.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set. A new field needs a line in both places.
    target.collapsingToolbar = null;
    target.mRecycleView = null;
    target.mImgMain = null;
    target.mImgPlay = null;
    target.mRecyclerView = null;
    target.mTxtTitle = null;
    target.mtxtDate = null;
    target.mTxtDescription = null;
    target.mTxtMore = null;
    target.mTxtParticipant = null;

    // Removing the listeners first means neither view keeps a path to the activity through the
    // captured target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
