/*
 * Binds DataInfo rows to a RecyclerView. onCreateViewHolder inflates data_row once per recycled
 * row, and RowHolder looks up its four TextViews a single time. onBindViewHolder then copies one
 * DataInfo's strings into those views for each position shown. Both getItemCount and
 * onBindViewHolder read dataList at call time.
 */
package com.brilevo.voltechecker.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilevo.voltechecker.R;

import java.util.List;

/**
 * Shows each DataInfo as a row of date, wifi, mobile and total. The screen may replace dataList.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.RowHolder> {

    /**
     * Swapping this list shows nothing new until the adapter is notified; a null list throws in
     * getItemCount.
     */
    public List<DataInfo> dataList;
    private final LayoutInflater inflater;

    public DataAdapter(Context context, List<DataInfo> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the row's layout params.
        return new RowHolder(inflater.inflate(R.layout.data_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DataInfo info = dataList.get(position);
        holder.date.setText(info.date);
        holder.wifi.setText(info.wifi);
        holder.mobile.setText(info.mobile);
        holder.total.setText(info.total);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {

        final TextView date, wifi, mobile, total;

        RowHolder(View row) {
            super(row);
            date = row.findViewById(R.id.date);
            wifi = row.findViewById(R.id.wifi);
            mobile = row.findViewById(R.id.mobile);
            total = row.findViewById(R.id.total);
        }
    }
}
