/*
 * Dashboard card that shows an image and a description from an ioCryptoZoom and offers three
 * buttons, each of which opens YouTube. The constructor sets the properties flag and calls
 * setupView, which inflates the layout, finds the child views and wires each button's click to its
 * handler. fillContent refreshes only the parts that differ from the last content shown and stores
 * it. The Open button reads zoom_url from that stored content, so fillContent must run before it
 * is pressed.
 */
package CustomComponents.DashboardCryptoZoom;

import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIImageView;
import Objects.Dashboard.ioCryptoZoom;

import Util.FileUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icDashboardCryptoZoom extends icView {

    UIImageView imgZoom;
    UIButton btnOpen, btnChannel, btnSubscribe;
    icInfoDarkLabel lblText;

    ioCryptoZoom cryptoZoom;

    public pComponentDelegate_Component delegate;

    boolean isPropertiesSet;

    public icDashboardCryptoZoom (Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.customComponentAttrs,
                0, 0);

        try {

            // The flag must be true before setupView runs, because setupView skips all inflation
            // and view lookup while it is false.
            isPropertiesSet = true;

            setupView();
        } finally {
            // Recycling in finally returns the TypedArray even if setupView throws.
            styledAttributes.recycle();
        }
    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icdashboardcryptozoom, this);

            imgZoom = (UIImageView) findViewById(R.id.imgZoom);
            lblText = (icInfoDarkLabel) findViewById(R.id.lblText);

            btnChannel = (UIButton) findViewById(R.id.btnChannel);
            btnChannel.setOnClickListener(view -> btnChannel_Clicked());

            btnSubscribe = (UIButton) findViewById(R.id.btnSubscribe);
            btnSubscribe.setOnClickListener(view -> btnSubscribe_Clicked());

            btnOpen = (UIButton) findViewById(R.id.btnOpen);
            btnOpen.setOnClickListener(view -> btnOpen_Clicked());

            // Base setup runs only after the child views exist and their listeners are attached.
            super.setupView();
        }
    }

    public void fillContent (ioCryptoZoom cryptozoom) {

        // The image reloads only when there was no previous content, the previous URL was null, or
        // the URL changed. Two calls with the same img_url load it once, and an empty new URL
        // leaves the old image showing.
        if (this.cryptoZoom == null || this.cryptoZoom.img_url == null || !this.cryptoZoom.img_url.equals(cryptozoom.img_url)) {
            if (!Utility.StringIsNullOrEmpty(cryptozoom.img_url)) {
                FileUtility.SetImageFromUrl(cryptozoom.img_url, imgZoom, null);
            }
        }

        // The text uses the same change check, but unlike the image, a null or empty description
        // is still passed to the label.
        if (this.cryptoZoom == null || this.cryptoZoom.description == null || !this.cryptoZoom.description.equals(cryptozoom.description)) {
            lblText.setDirectText(cryptozoom.description);
        }

        // Stored last so the comparisons above see the previous content.
        this.cryptoZoom = cryptozoom;
    }

    void btnOpen_Clicked() {
        M.HaptichTouch();

        String path = this.cryptoZoom.zoom_url;

        // A null, empty or under-three-character zoom_url falls back to a fixed video link.
        if (Utility.StringIsNullOrEmpty(path) || path.length() < 3) {
            path = "https://www.youtube.com/watch?v=HLmzZUXCnXY";
        }

        String videoId = Utility.extractYoutubeIdFromLink(path);

        // When no id can be extracted, the same fixed playlist as the Channel button opens.
        // Otherwise the id is put into both path forms, one with slashes and one with a query
        // string.
        if (Utility.StringIsNullOrEmpty(videoId)) {
            Utility.openYoutube("watch/X6WnQlieZSc&list=PLRNuPiuGW2MbcuJywc_DwE9ygs9PxNR_Y", "watch?v=X6WnQlieZSc&list=PLRNuPiuGW2MbcuJywc_DwE9ygs9PxNR_Y");
        } else {
            Utility.openYoutube(String.format("watch/%s", videoId), String.format("watch?v=%s", videoId));
        }
    }

    void btnChannel_Clicked() {
        M.HaptichTouch();

        Utility.openYoutube("watch/X6WnQlieZSc&list=PLRNuPiuGW2MbcuJywc_DwE9ygs9PxNR_Y", "watch?v=X6WnQlieZSc&list=PLRNuPiuGW2MbcuJywc_DwE9ygs9PxNR_Y");
    }

    void btnSubscribe_Clicked() {
        M.HaptichTouch();

        Utility.openYoutube("c/ExampleChannel/featured/sub_confirmation=1", "c/ExampleChannel/featured?sub_confirmation=1");
    }

}
