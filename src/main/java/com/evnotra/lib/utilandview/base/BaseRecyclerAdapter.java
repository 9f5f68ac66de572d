/*
 * Keeps its own copy of the items, so later changes to the caller's list do not reach the adapter.
 * Rows are made in onCreateViewHolder through createItemView, which by default inflates the layout
 * from getItemResource, and a subclass binds them in onBindHolder. addAll and clear change the
 * copy and then tell RecyclerView that everything changed.
 */
package com.evnotra.lib.utilandview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items: each row is inflated from getItemResource (or built by
 * createItemView) and bound in onBindHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CustomViewHolder> {
  protected final Context context;
  /**
   * The adapter owns this list; the constructor copies the given items into it, and a null list
   * gives an empty adapter.
   */
  private final List<T> list = new ArrayList<>();

  public BaseRecyclerAdapter(Context context, List<T> list) {
    this.context = context;
    if (list != null) this.list.addAll(list);
  }

  /**
   * A subclass that keeps the default createItemView must return a real layout id here.
   */
  protected int getItemResource(int viewType) {
    return 0;
  }

  protected View createItemView(ViewGroup parent, int viewType) {
    // Passing the parent with attachToRoot false gives the row layout params suited to the parent,
    // while RecyclerView attaches the row itself.
    return LayoutInflater.from(context).inflate(getItemResource(viewType), parent, false);
  }

  protected abstract void onBindHolder(CustomViewHolder holder, int position);

  public T getItem(int position) {
    return list.get(position);
  }

  /**
   * With clear true the items replace the content, and with false they are appended; null items
   * leave both the list and the views untouched.
   */
  public void addAll(List<T> items, boolean clear) {
    if (items == null) return;
    if (clear) list.clear();
    list.addAll(items);
    notifyDataSetChanged();
  }

  public void clear() {
    list.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @NonNull
  @Override
  public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new CustomViewHolder(createItemView(parent, viewType));
  }

  @Override
  public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
    onBindHolder(holder, position);
  }

  /**
   * getAsTextView and getAsImageView run findViewById on each call; nothing is cached.
   */
  public static class CustomViewHolder extends RecyclerView.ViewHolder {
    public CustomViewHolder(View itemView) {
      super(itemView);
    }

    public TextView getAsTextView(int id) {
      return itemView.findViewById(id);
    }

    public ImageView getAsImageView(int id) {
      return itemView.findViewById(id);
    }
  }
}
