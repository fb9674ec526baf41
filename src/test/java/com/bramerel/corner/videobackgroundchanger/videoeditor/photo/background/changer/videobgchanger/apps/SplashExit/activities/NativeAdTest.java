/*
 * Builds the share and thank-you screens, optionally after queuing one UnifiedNativeAd in
 * AdLoader, and checks how each screen's ad card is filled. open sets a video path, builds the
 * screen and runs the main looper, so anything posted during setup has run before the checks.
 * assertFilled holds the expectations both screens share. Each test then adds its one difference:
 * the advertiser line shown, the advertiser line hidden, or the whole card hidden when no ad was
 * queued.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import common.TextStyle;

/** Native ads on the share and thank-you screens, through the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Two ColorDrawables built from different values are distinct objects, so the assertSame
     * checks can tell the icon from the image.
     */
    final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(1)), image = new NativeAd.Image(new ColorDrawable(2));

    Activity open(Class<? extends Activity> screen, boolean queue) {
        // The video path is set before every build, so the share screen has a path in TextStyle as
        // it does when reached from recording.
        TextStyle.videoPath = "/sdcard/Movies/clip.mp4";
        if (queue) {
            // The arguments run headline, body, call to action, icon, images, price, rating, store
            // and advertiser. Each maps to a view that assertFilled checks.
            AdLoader.queue(new UnifiedNativeAd("Head", "Body", "Install", icon, Collections.singletonList(image), "Free", 4.5, "Store", "Maker"));
        }
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    void assertFilled(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        assertEquals("Head", text(activity, R.id.ad_headline));
        assertEquals("Body", text(activity, R.id.ad_body));
        assertEquals("Install", text(activity, R.id.ad_call_to_action));
        assertSame(icon.getDrawable(), ((ImageView) activity.findViewById(R.id.ad_app_icon)).getDrawable());
        assertSame(image.getDrawable(), ((ImageView) activity.findViewById(R.id.ad_image)).getDrawable());
        // With an image supplied, the card shows it in ad_image and keeps the media view GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_media).getVisibility());
        // A delta of 0 requires the bar to hold exactly 4.5.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertEquals("Free", text(activity, R.id.ad_price));
        assertEquals("Store", text(activity, R.id.ad_store));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_store).getVisibility());
        assertEquals("Maker", text(activity, R.id.ad_advertiser));
    }

    /**
     * Reads a TextView's text as a String, so plain string comparisons work.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void queuedAdFillsShareScreenCard() {
        Activity share = open(S_ShareActivity.class, true);
        assertFilled(share);
        assertEquals(View.VISIBLE, share.findViewById(R.id.ad_advertiser).getVisibility());
    }

    @Test
    public void queuedAdFillsThankyouCardWithAdvertiserHidden() {
        Activity thanks = open(S_ThankyouActivity.class, true);
        assertFilled(thanks);
        assertEquals(View.GONE, thanks.findViewById(R.id.ad_advertiser).getVisibility());
    }

    @Test
    public void noFillHidesShareScreenCard() {
        // With nothing queued, the share screen must hide the whole card.
        assertEquals(View.GONE, open(S_ShareActivity.class, false).findViewById(R.id.cv_native_ad).getVisibility());
    }
}
