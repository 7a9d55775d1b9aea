/*
 * Shows a server list in a RecyclerView. Each row displays the server's country name and an image
 * loaded with Glide, and gets a ServerClickListener bound to its position. The adapter keeps the
 * caller's list itself, not a copy, so later changes to that list show up in the item count.
 */
package country.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.activity.SelectCountryActivity;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    public SelectCountryActivity activity;
    public ArrayList<ServerModel> servers;

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public LinearLayout layout;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.server_name);
            this.layout = (LinearLayout) itemView.findViewById(R.id.server_layout);
            this.icon = (ImageView) itemView.findViewById(R.id.selected_server_icon);
        }
    }

    public CountryAdapter(SelectCountryActivity activity, ArrayList<ServerModel> servers) {
        this.activity = activity;
        this.servers = servers;
    }

    @Override
    public CountryAdapter.CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        return new CountryAdapter.CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_country, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryAdapter.CountryViewHolder holder, int position) {
        ServerModel model = this.servers.get(position);
        holder.name.setText(model.getCountryname());
        // The listener stores this index and looks it up in servers later, so the list must still
        // hold that index when it runs.
        holder.layout.setOnClickListener(new ServerClickListener(this, position));
        // Glide ties this load to the activity's lifecycle.
        Glide.with(this.activity).load(model.getImage()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return this.servers.size();
    }
}
