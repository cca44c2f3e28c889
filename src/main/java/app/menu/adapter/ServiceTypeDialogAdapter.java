/*
 * Shows each ServiceType as a checkbox row in a RecyclerView and writes check changes straight
 * back into the items of the list passed in, so the caller reads the selection from that same
 * list. Each row's text colour follows its checked state: white when checked, black when not.
 * Binding sets the colour itself, and the listener attached afterwards keeps it in step with later
 * taps.
 */
package app.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.menu.R;
import app.menu.model.ServiceType;

import java.util.List;

public class ServiceTypeDialogAdapter extends RecyclerView.Adapter<ServiceTypeDialogAdapter.ServiceTypeHolder> {


    /**
     * Held by reference, not copied, so changes to the items made here are visible to whoever owns
     * the list.
     */
    private List<ServiceType> dataList;

    public ServiceTypeDialogAdapter(List<ServiceType> dataList) {
        this.dataList = dataList;
    }


    @Override
    public ServiceTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_type_dialog_item, parent, false);
        return new ServiceTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceTypeHolder holder, int position) {
        // Declared final so the anonymous listener below can capture this exact item.
        final ServiceType item = dataList.get(position);
        holder.cb_choose.setText(item.getName());
        // drop the listener of a recycled holder so it doesn't write into the previous item
        holder.cb_choose.setOnCheckedChangeListener(null);
        // Runs while the listener is detached, so binding never fires onCheckedChanged; the
        // text color is therefore set here to match the bound state.
        holder.cb_choose.setChecked(item.isChecked());
        // Mirrors the colour the listener would set, so a recycled row never shows the previous
        // item's colour.
        holder.cb_choose.setTextColor(holder.cb_choose.getResources().getColor(
                item.isChecked() ? R.color.whiteColor : R.color.black_color));
        holder.cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores the new state on the model, so scrolling the row away and back rebinds it
                // as the user left it.
                item.setChecked(isChecked);
                if (isChecked) {
                    compoundButton.setTextColor(compoundButton.getResources().getColor(R.color.whiteColor));
                } else {
                    compoundButton.setTextColor(compoundButton.getResources().getColor(R.color.black_color));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return dataList == null ? 0 : dataList.size();
    }

    class ServiceTypeHolder extends RecyclerView.ViewHolder{
        CheckBox cb_choose;
        public ServiceTypeHolder(View itemView) {
            super(itemView);
            cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
        }
    }

}
