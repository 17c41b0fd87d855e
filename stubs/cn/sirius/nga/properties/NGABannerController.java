// Stand-in for the ad SDK's banner: a plain placeholder view, a solid colour with the word "AD".
package cn.sirius.nga.properties;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NGABannerController implements NGAdController {
    private final NGABannerProperties mProperties;
    private TextView mView;

    public NGABannerController(NGABannerProperties properties) {
        mProperties = properties;
    }

    public void showAd() {
        mView = new TextView(mProperties.activity);
        mView.setText("AD");
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(Color.rgb(0, 90, 170));
        mView.setGravity(Gravity.CENTER);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProperties.listener.onClickAd();
            }
        });
        mProperties.container.addView(mView);
        mProperties.listener.onShowAd();
    }

    public void closeAd() {
        mProperties.container.removeView(mView);
        mProperties.listener.onCloseAd();
    }
}
