/*
 * RecyclerView adapter for a list of promoted apps. Each row shows the app's logo, loaded from its
 * URL through Glide, and its name. Tapping a row opens that package's store page. When the store
 * app opens, the tap is also reported through PromoApi.uploadStats to InitialCheck.BASE_URL. A
 * color of -1 leaves rows as the layout draws them, and any other value tints the row border and
 * name. ObjMoreApps builds this adapter from the server's list.
 */
package com.talretix.initialcheck.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talretix.initialcheck.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.PromoApi;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {
    private ArrayList<AppsData> appsData;
    private Context ctx;
    private int color;

    @Override
    public long getItemId(int position) {
        // Plain delegation. ObjMoreApps turns stable ids off, so these ids are not relied on.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        return new AppViewHolder(LayoutInflater.from(this.ctx).inflate(R.layout.item_more_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder viewHolder, int position) {
        AppsData appsData = this.appsData.get(position);
        // String concatenation turns a null field into the text "null" instead of throwing. For
        // example, a null name displays as "null".
        Glide.with(this.ctx).load("" + appsData.appLogo).into(viewHolder.logo);
        viewHolder.name.setText("" + appsData.name);
        viewHolder.setClickAction("" + appsData.packageName);
        // -1 is the no-tint value from ObjMoreApps. As an ARGB int, -1 is 0xFFFFFFFF, opaque
        // white, so white itself can never be applied as a tint.
        if (this.color != -1) {
            ((GradientDrawable) viewHolder.container.getBackground()).setStroke((int) (Resources.getSystem().getDisplayMetrics().density * 2.0f), this.color);
            viewHolder.name.setTextColor(this.color);
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public RoundedImageView logo;
        public TextView name;

        public AppViewHolder(View v) {
            super(v);
            // These ids must exist in item_more_apps. Otherwise the fields are null and binding
            // fails later.
            this.container = v.findViewById(R.id.parLay);
            this.logo = v.findViewById(R.id.appLogo);
            this.name = v.findViewById(R.id.appName);
        }

        public final void setClickAction(final String packageName) {
            // Opens the store page, falling back to the web store when no market app is installed
            this.container.setOnClickListener(v -> {
                try {
                    MoreAppsAdapter.this.ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    // The click is reported only after the market intent starts. The web fallback
                    // below does not report it.
                    reportClick(packageName);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        MoreAppsAdapter.this.ctx.startActivity(webIntent);
                    } catch (ActivityNotFoundException anfo) {
                        Toast.makeText(MoreAppsAdapter.this.ctx, "Please Install browser to update app", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        public final void reportClick(String packageName) {
            // A new lenient Gson and a new Retrofit are built on every click. Lenient parsing
            // accepts responses that are not strict JSON.
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(InitialCheck.BASE_URL).addConverterFactory(GsonConverterFactory.create(gson)).build();
            call_api_send_click(retrofit, packageName);
        }

        private void call_api_send_click(Retrofit retrofit, String packageName) {
            PromoApi apiService = retrofit.create(PromoApi.class);
            Call<Object> call = apiService.uploadStats(packageName);
            // The call is asynchronous and both callbacks are empty, so neither the response nor
            // any failure has an effect.
            call.enqueue(new Callback<Object>() {
                @Override // retrofit2.Callback
                public void onResponse(Call<Object> call2, Response<Object> response) {
                }

                @Override // retrofit2.Callback
                public void onFailure(Call<Object> call2, Throwable t) {
                }
            });
        }
    }

    /**
     * Keeps the caller's list by reference. getItemCount and binding read it directly.
     */
    public MoreAppsAdapter(Context ctx, ArrayList<AppsData> appsData, int color) {
        this.ctx = ctx;
        this.appsData = appsData;
        this.color = color;
    }

    @Override
    public int getItemCount() {
        return this.appsData.size();
    }
}
