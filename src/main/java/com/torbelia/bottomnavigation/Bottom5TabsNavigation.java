/*
 * Builds a five-slot bottom bar by inflating a layout into this RelativeLayout and wiring four tab
 * ImageViews around one central button. A tab click notifies the listener and then highlights that
 * tab through setSelected. setSelected keeps a single selectedButton and swaps backgrounds between
 * the old and new tab. The central button only reports clicks and can never be selected. The
 * buttonViews map is filled once during construction and serves as the lookup for every later
 * call; getButtonView throws for any button missing from it.
 */
package com.torbelia.bottomnavigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import android.support.v4.graphics.ColorUtils;

@SuppressWarnings("unused")
public class Bottom5TabsNavigation extends RelativeLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Button tab);
    }

    public enum Button {
        LEFT_0, LEFT_1, BIG, RIGHT_0, RIGHT_1
    }

    /**
     * There is a single listener, replaced on each set. While it is null, clicks on any button do
     * nothing, including moving the selection.
     */
    private OnTabSelectedListener listener;

    /**
     * Returns the same map instance that getButtonView reads, so changes made through it affect
     * later lookups.
     */
    public Map<Button, ImageView> getButtons() {
        return buttonViews;
    }

    private boolean initialized = false;
    private final Map<Button, ImageView> buttonViews = new HashMap<>();

    public Bottom5TabsNavigation(Context context) {
        super(context);
        initialize(context);
    }

    public Bottom5TabsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public Bottom5TabsNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public Bottom5TabsNavigation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {
        // The flag makes sure inflation and listener wiring happen at most once for each instance.
        if (!initialized) {
            initialized = true;
            inflateButtons(context);
        }
    }

    private void inflateButtons(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the view
        // returned here is this layout itself, and the ids are searched among its children.
        View view = View.inflate(context, AppResources.LayoutResources.bottom_5_tabs_navigation_view, this);
        buttonViews.put(Button.LEFT_0, setupTabButton((ImageView) view.findViewById(AppResources.IdResources.left_0_image_button), Button.LEFT_0));
        buttonViews.put(Button.LEFT_1, setupTabButton((ImageView)view.findViewById(AppResources.IdResources.left_1_image_button), Button.LEFT_1));
        buttonViews.put(Button.BIG, setupBigButton((ImageView)view.findViewById(AppResources.IdResources.big_image_button)));
        buttonViews.put(Button.RIGHT_0, setupTabButton((ImageView)view.findViewById(AppResources.IdResources.right_0_image_button), Button.RIGHT_0));
        buttonViews.put(Button.RIGHT_1, setupTabButton((ImageView)view.findViewById(AppResources.IdResources.right_1_image_button), Button.RIGHT_1));
    }

    @SuppressWarnings("deprecation")
    private ImageView setupTabButton(ImageView view, final Button button) {
        // BIG has its own setup and cannot be selected, so tab wiring rejects it.
        if (button == Button.BIG)
            throw new IllegalArgumentException();

        view.setBackgroundDrawable(createDefaultBackground());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before setSelected, so it still sees the old highlight. If it
                // throws, the selection does not move.
                if (listener != null) {
                    listener.onTabSelected(button);
                    setSelected(button);
                }
            }
        });

        return view;
    }

    @SuppressWarnings("deprecation")
    private ImageView setupBigButton(ImageView view) {
        // With no background, the big button stays bare until setBigButtonBackgroundColor gives it
        // a circle.
        view.setBackgroundDrawable(null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onTabSelected(Button.BIG);
            }
        });
        return view;
    }

    @SuppressWarnings("deprecation")
    public void setBigButtonBackgroundColor(int color) {
        // Each call builds a new oval in the given color, replacing any earlier one.
        GradientDrawable buttonCircle = new GradientDrawable();
        buttonCircle.setColor(color);
        buttonCircle.setShape(GradientDrawable.OVAL);
        getButtonView(Button.BIG).setBackgroundDrawable(buttonCircle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView big = getButtonView(Button.BIG);
            // The elevation is 6 dp converted to pixels; at density 2.0 that is 12 px.
            big.setElevation(dpToPx(6));
            // The outline follows the view's current bounds as an oval, so the elevation shadow is
            // round instead of rectangular.
            big.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    rect.set(0, 0, view.getWidth(), view.getHeight());
                    outline.setOval(rect);
                }
            });
        }
    }

    public void setOnItemSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setButtonImage(final Drawable image, final Button button) {
        getButtonView(button).setImageDrawable(image);
    }

    public ImageView getBigButtonImageView() {
        return getButtonView(Button.BIG);
    }

    private Button selectedButton = null;
    public void setSelected(Button button) {
        // The central button cannot be selected, so it is rejected with an
        // IllegalArgumentException.
        if (button == Button.BIG)
            throw new IllegalArgumentException("\u0426\u0435\u043d\u0442\u0440\u0430\u043b\u044c\u043d\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u043d\u0435\u043b\u044c\u0437\u044f \u0441\u0434\u0435\u043b\u0430\u0442\u044c \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u0439!");

        if (selectedButton != null) {
            // Selecting the current tab again returns early, so the background is not rebuilt.
            if (selectedButton == button)
                return;
            // The previous tab gets a fresh default state-list background before the new tab is
            // highlighted.
            setButtonActive(getButtonView(selectedButton), false);
        }

        selectedButton = button;
        setButtonActive(getButtonView(button), true);
    }

    private ImageView getButtonView(Button button) {
        ImageView view = buttonViews.get(button);
        // This throws instead of returning null, so any button missing from the map fails here
        // with its name.
        if (view == null)
            throw new RuntimeException("Not found: " + button + " !");
        return view;
    }

    private float dpToPx(float dp) {
        // Scales by the display density, for example 6 dp × 3.0 = 18 px.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return displayMetrics.density * dp;
    }

    @SuppressWarnings("deprecation")
    private static void setButtonActive(ImageView view, boolean active) {
        if (active) {
            // The selected tab gets a flat white at alpha 20 of 255. This replaces its state list,
            // so the tab shows no extra pressed feedback while it is selected.
            ColorDrawable background = new ColorDrawable(ColorUtils.setAlphaComponent(Color.WHITE, 20));
            view.setBackgroundDrawable(background);
        }else {
            Drawable background = createDefaultBackground();
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Tabs use white as the pressed and selected color.
     */
    private static StateListDrawable createDefaultBackground() {
        return createStateBackground(Color.WHITE);
    }

    private static StateListDrawable createStateBackground(int activeStateColor) {
        Drawable activeStateDrawable = new ColorDrawable(activeStateColor);

        StateListDrawable background = new StateListDrawable();
        // When a state is left, its color fades out over 400 ms.
        background.setExitFadeDuration(400);
        // An alpha of 24 of 255 applies to the whole drawable, which keeps the white overlay
        // faint.
        background.setAlpha(24);
        // StateListDrawable uses the first state set that matches, so pressed is checked before
        // selected.
        background.addState(new int[]{android.R.attr.state_pressed}, activeStateDrawable);
        background.addState(new int[]{android.R.attr.state_selected}, activeStateDrawable);
        // The empty state set matches every state. Placed last, it acts as the fallback and draws
        // transparent.
        background.addState(new int[0], new ColorDrawable(0));

        return background;
    }

}
