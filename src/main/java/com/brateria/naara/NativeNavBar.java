package com.brateria.naara;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.PathParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native bottom navigation bar under the webview. The page describes the tabs
 * as JSON through the `NaaraNav` bridge; malformed input hides the bar.
 */
abstract class NativeNavBar {

    /**
     * A tab list that is empty or has more than this many entries hides the bar.
     */
    private static final int MAX_TABS = 6;

    private static final int COLOR_DARK_BG = 0xFF0D1B2A;
    private static final int COLOR_LIGHT_BG = 0xFFFFFFFF;
    private static final int COLOR_FG = 0xFF64748B;
    private static final int COLOR_ACCENT = 0xFF0A6E6E;

    /**
     * These are static, so one container is shared per process. ensureContainer() builds a new one
     * once the webview no longer sits in CONTAINER, as when MainActivity is created anew.
     */
    private static LinearLayout CONTAINER;   // webView + tab bar
    private static LinearLayout TAB_BAR;

    static LinearLayout tabBar()              { return TAB_BAR; }
    static int parseColorOr(String raw, int f){ return parseColor(raw, f); }
    static int dpToPx(Activity a, float dp)   { return toPx(a, dp); }

    /**
     * Installs the tab bar under the given webview. The webview stays the
     * weight-1 element; the bar sits below it. Idempotent.
     */
    static void installNavBar(Activity host, WebView wv) {
        ensureContainer(host, wv);
    }

    private static int parseColor(String raw, int fallback) {
        try { return Color.parseColor(raw); } catch (Exception e) { return fallback; }
    }

    private static int toPx(Activity host, float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, host.getResources().getDisplayMetrics()));
    }

    /** Replaces the webview in its parent with a vertical container holding the webview and the bar. */
    private static void ensureContainer(Activity host, WebView wv) {
        // Returns while the webview is still in the container. Otherwise wv must already have a
        // ViewGroup parent.
        if (CONTAINER != null && wv.getParent() == CONTAINER) return;
        ViewGroup parent = (ViewGroup) wv.getParent();
        // The index and layout params are read before removal so the container takes the webview's
        // exact place.
        int idx = parent.indexOfChild(wv);
        ViewGroup.LayoutParams lp = wv.getLayoutParams();
        parent.removeView(wv);

        CONTAINER = new LinearLayout(host);
        CONTAINER.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the webview fill whatever height the bar leaves.
        CONTAINER.addView(wv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TAB_BAR = new LinearLayout(host);
        TAB_BAR.setOrientation(LinearLayout.HORIZONTAL);
        // The bar stays hidden until renderTabs() gets a valid tab list.
        TAB_BAR.setVisibility(View.GONE);
        // Pad the bar above the system navigation bar.
        TAB_BAR.setOnApplyWindowInsetsListener((v, insets) -> {
            // API 30+ reads the system-bar insets, and older versions use the deprecated getter.
            // The insets are returned unconsumed.
            v.setPadding(0, 0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? insets.getInsets(WindowInsets.Type.systemBars()).bottom
                    : insets.getSystemWindowInsetBottom());
            return insets;
        });
        CONTAINER.addView(TAB_BAR, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The container falls back to match_parent when the webview had no layout params.
        parent.addView(CONTAINER, idx, lp != null
                ? lp : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Exposes the bridge to the webview as `NaaraNav`. */
    static void attachBridge(Activity host, WebView wv) {
        // Page script can call every @JavascriptInterface method on this object, which is why
        // navigate() and renderTabs() first check WebBridge.isNaaraPage(wv).
        wv.addJavascriptInterface(new NavBridge(host, wv), "NaaraNav");
    }

    /** @JavascriptInterface object exposed to the webview as `NaaraNav`. */
    static final class NavBridge {

        private final Activity host;
        private final WebView wv;

        NavBridge(Activity host, WebView wv) {
            this.host = host;
            this.wv = wv;
        }

        /**
         * Renders the tab bar from the given JSON on the UI thread; malformed
         * input hides the bar.
         */
        @JavascriptInterface
        public void set(String json) {
            // Bridge calls do not arrive on the UI thread, and views may only be changed there.
            host.runOnUiThread(() -> renderTabs(json));
        }

        private void onTabClick(JSONObject t, View v) {
            // Trusted-context is re-asserted inside navigate().
            navigate(t);
        }

        // ── Navigation (trusted context only) ────────────────────────────
        private void navigate(JSONObject t) {
            if (!WebBridge.isNaaraPage(wv)) return;
            if (t.optBoolean("more")) {
                // Open the web app's own "More" sheet.
                wv.evaluateJavascript(
                        "window.dispatchEvent(new CustomEvent('nx-native-nav-open-more'))", null);
                return;
            }
            // A missing path reads as empty and fails the check below, so nothing happens.
            String path = t.optString("path");
            if (!path.startsWith("/") || path.startsWith("//")) return;
            Uri loaded = Uri.parse(wv.getUrl());
            String base = loaded.getScheme() + "://" + loaded.getAuthority();
            // JSONObject.quote() below wraps the target in an escaped string literal, so quotes
            // and backslashes in it stay inside the string.
            String target = base + path;
            // Prefer soft navigation when Livewire is present.
            wv.evaluateJavascript(
                    "(function(u){ if (window.Livewire && Livewire.navigate) { Livewire.navigate(u); } else { location.href = u; } })("
                            + JSONObject.quote(target) + ")", null);
        }

        /** Builds the bar from the JSON; hides it on any error. */
        private void renderTabs(String json) {
            if (!WebBridge.isNaaraPage(wv)) return;
            try {
                JSONObject obj = new JSONObject(json);
                // A missing or non-array "tabs" throws, and the catch hides the bar.
                JSONArray incoming = obj.getJSONArray("tabs");

                // Wrap the webview if that has not happened yet.
                installNavBar(host, wv);
                // Old cells are cleared before either hiding or rebuilding, so no stale tabs
                // remain.
                tabBar().removeAllViews();

                if (incoming.length() == 0 || incoming.length() > MAX_TABS) {
                    tabBar().setVisibility(View.GONE);
                    return;
                }

                boolean dark = obj.optBoolean("dark");
                // A missing or unparseable color falls back to the default. Color.parseColor takes
                // forms like "#RRGGBB" and "#AARRGGBB".
                int bg = parseColorOr(obj.optString("bg"), dark ? COLOR_DARK_BG : COLOR_LIGHT_BG);
                int fg = parseColorOr(obj.optString("fg"), COLOR_FG);
                int active = parseColorOr(obj.optString("active"), COLOR_ACCENT);

                tabBar().setBackgroundColor(bg);
                tabBar().setElevation(dpToPx(host, 8));

                for (int i = 0; i < incoming.length(); i++) {
                    // A non-object entry throws partway through, and the catch then hides the
                    // whole bar.
                    JSONObject t = incoming.getJSONObject(i);
                    boolean isActive = t.optBoolean("active");
                    int color = isActive ? active : fg;

                    LinearLayout cell = new LinearLayout(host);
                    cell.setOrientation(LinearLayout.VERTICAL);
                    cell.setGravity(Gravity.CENTER);
                    cell.setPadding(0, dpToPx(host, 8), 0, dpToPx(host, 6));

                    cell.addView(new PathIcon(host, t.optString("icon"), color),
                            new LinearLayout.LayoutParams(dpToPx(host, 24), dpToPx(host, 24)));

                    TextView label = new TextView(host);
                    label.setText(t.optString("label")); // setText does not interpret markup
                    label.setTextColor(color);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    label.setSingleLine(true);
                    label.setTypeface(Typeface.DEFAULT, isActive ? Typeface.BOLD : Typeface.NORMAL);
                    label.setGravity(Gravity.CENTER);
                    cell.addView(label, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    cell.setContentDescription(t.optString("label"));
                    cell.setOnClickListener(v -> onTabClick(t, v));

                    // Width 0 with weight 1 gives every tab an equal share of the row.
                    tabBar().addView(cell, new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                tabBar().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // The bar may not exist yet if the JSON failed before installNavBar() ran.
                if (tabBar() != null) tabBar().setVisibility(View.GONE);
            }
        }

    }

    /**
     * Draws an icon from SVG path data as a stroked outline. A path that
     * fails to parse draws nothing.
     */
    private static final class PathIcon extends View {
        private final Path path;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PathIcon(Activity host, String d, int color) {
            super(host);
            Path parsed = null;
            // Any exception from parsing leaves path null, and the icon then draws nothing.
            try { parsed = PathParser.createPathFromPathData(d); } catch (Exception ignore) {}
            this.path = parsed;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (path == null) return;
            // Icon paths are authored on a 24x24 viewBox; scale uniformly and
            // center in the view.
            float size = Math.min(getWidth(), getHeight());
            float scale = size / 24f;
            paint.setStrokeWidth(2f * scale);
            canvas.save();
            // In a 66 by 80 px view, size is 66 and scale is 2.75, so the icon shifts by (0, 7) to
            // sit centered.
            canvas.translate((getWidth() - 24f * scale) / 2f, (getHeight() - 24f * scale) / 2f);
            canvas.scale(scale, scale);
            // The canvas is scaled, so this width is in path units. 2 units draw as 2 × scale px,
            // for example 5.5 px at scale 2.75.
            paint.setStrokeWidth(2f);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
