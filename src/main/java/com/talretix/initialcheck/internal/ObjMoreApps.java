/*
 * Custom LinearLayout that shows a horizontal strip of promoted apps fetched from the backend. The
 * constructor reads an optional fireTheme color, inflates the binding, and at once requests the
 * list for this app's package name from InitialCheck.BASE_URL. That request runs during
 * construction, so init must have set the URL before the view is inflated. On success the list
 * goes to a MoreAppsAdapter with the chosen color. A null body, a status of "1", or a network
 * failure hides the whole view.
 */
package com.talretix.initialcheck.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talretix.initialcheck.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ObjMoreAppsBinding;
import unnamed.PromoApi;

public class ObjMoreApps extends LinearLayout {
    private ObjMoreAppsBinding binding;
    private Context ctx;

    public ObjMoreApps(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // MyCustomElement holds only fireTheme, so the styleable index 0 read below refers to it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCustomElement, 0, 0);
        int themeColor;
        try {
            // When the attribute is absent, getColor returns the colorDefaultMoreApps resource.
            // Only a thrown exception leads to -1.
            themeColor = a.getColor(R.styleable.MyCustomElement_fireTheme, getResources().getColor(R.color.colorDefaultMoreApps));
        } catch (Exception e) {
            // -1 means no tint is applied to the items
            themeColor = -1;
        } finally {
            // Recycling in finally returns the TypedArray even when getColor throws.
            a.recycle();
        }
        // This final copy lets the response callback capture the chosen color.
        final int color = themeColor;
        this.ctx = context;
        this.binding = ObjMoreAppsBinding.inflate(LayoutInflater.from(context), this);
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(InitialCheck.BASE_URL).addConverterFactory(GsonConverterFactory.create(gson)).build();
        PromoApi apiService = retrofit.create(PromoApi.class);
        // Sends the host app's own package name as the request parameter.
        Call<MoreAppsRes> call = apiService.getMoreApps(this.ctx.getPackageName());
        // On Android, Retrofit delivers these callbacks on the main thread, which lets them update
        // views directly.
        call.enqueue(new Callback<MoreAppsRes>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<MoreAppsRes> call2, Response<MoreAppsRes> response) {
                MoreAppsRes moreAppsRes = response.body();
                // Retrofit returns a null body for non-2xx responses and for empty bodies, so the
                // whole view collapses.
                if (moreAppsRes == null) {
                    ObjMoreApps.this.binding.root.setVisibility(View.GONE);
                    return;
                }
                // status must not be null here. A status of "1" is treated as an error: the
                // message is shown and the view is hidden, as no list arrived.
                if (moreAppsRes.status.equals("1")) {
                    Toast.makeText(ObjMoreApps.this.ctx, moreAppsRes.message, Toast.LENGTH_LONG).show();
                    ObjMoreApps.this.binding.root.setVisibility(View.GONE);
                    return;
                }
                ArrayList<AppsData> appsDataArrayList = moreAppsRes.appsData;
                MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(ObjMoreApps.this.ctx, appsDataArrayList, color);
                // With color -1, the title keeps its layout color, as the items do.
                if (color != -1)
                    ObjMoreApps.this.binding.title.setTextColor(color);
                // This matches the adapter, whose getItemId only delegates.
                moreAppsAdapter.setHasStableIds(false);
                LinearLayoutManager horizontalLayout = new LinearLayoutManager(context);
                horizontalLayout.setOrientation(RecyclerView.HORIZONTAL);
                ObjMoreApps.this.binding.recyclerView.setLayoutManager(horizontalLayout);
                // Keeps up to 40 off-screen rows built, so scrolling back does not rebind them.
                ObjMoreApps.this.binding.recyclerView.setItemViewCacheSize(40);
                ObjMoreApps.this.binding.recyclerView.setDrawingCacheEnabled(true);
                ObjMoreApps.this.binding.recyclerView.setAdapter(moreAppsAdapter);
                // Scroll to the end and back once to hint that the list scrolls
                new Handler().postDelayed(() -> {
                    // The scroll target is getItemCount(), one past the last index. For example,
                    // with 5 items it targets position 5. This runs 3000 ms after the response,
                    // and the scroll back to 0 starts 1500 ms later, 4.5 s in total. new Handler()
                    // binds to the current looper, the main one here.
                    ObjMoreApps.this.binding.recyclerView.getLayoutManager().smoothScrollToPosition(ObjMoreApps.this.binding.recyclerView, new RecyclerView.State(), ObjMoreApps.this.binding.recyclerView.getAdapter().getItemCount());
                    new Handler().postDelayed(() -> ObjMoreApps.this.binding.recyclerView.getLayoutManager().smoothScrollToPosition(ObjMoreApps.this.binding.recyclerView, new RecyclerView.State(), 0), 1500);
                }, 3000);
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<MoreAppsRes> call2, Throwable t) {
                // Any network or conversion error hides the whole view with no message, unlike the
                // status "1" path.
                ObjMoreApps.this.binding.root.setVisibility(View.GONE);
            }
        });
    }

    private void largeLog(String tag, String content) {
        if (content.length() > 4000) {
            Log.d(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
            return;
        }
        Log.d(tag, content);
    }
}
