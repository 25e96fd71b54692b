/*
 * Runs a full-screen editor where typing into an EditText updates a TextItem that a CanvasTextView
 * draws, and toolbar buttons switch between the soft keyboard, a font grid and a color grid, or
 * cycle the text alignment. onCreate either copies an existing TextItem into the input or builds a
 * new one placed near the horizontal center, then wires all listeners and forces the keyboard
 * open. Each edit mirrors the text into the preview label and the model, then redraws the canvas.
 * A global layout listener sizes a container to the height the keyboard covers, and onDestroy
 * drops the font adapter's bitmaps.
 */
package com.melratix.familyphotomixer.collageandscrapbook.canvastext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.adapter.ColorAdapter;
import com.melratix.familyphotomixer.collageandscrapbook.canvastext.TextCanvasDialog.CanvasTextListener;

@SuppressLint("NewApi")
public class TextEditorActivity extends android.support.v4.app.FragmentActivity
{

    CanvasTextView canvasView;
    TextItem textModel;
    FontGridAdapter fontAdapter;
    GridView fontGrid;
    /**
     * Tap counter for the align button; its value modulo 3 picks left, center or right, and it
     * starts at 0 in onCreate.
     */
    int alignIndex;

    TextView fontPreview;
    EditText textInput;
    /**
     * Panel ids compared by showPanel: keyboard is 0, font is 1, color is 2.
     */
    int colorMode = 2;
    int fontMode = 1;
    int keyboardMode = 0;
    String tag = TextEditorActivity.class.getSimpleName();
    Activity activity = this;
    int lastIndex = 0;
    GridView colorGrid;
    int pendingIndex = 0;
    View.OnClickListener clickListener;
    CanvasTextListener canvasListener;
    TouchListener touchListener;
    /**
     * Hides both grids for the keyboard panel, or shows only the requested grid; an id matching
     * none of the three modes leaves visibility unchanged.
     */
    @SuppressLint("WrongConstant")
    void showPanel(int panelId)
    {
        if(panelId == keyboardMode)
        {
            fontGrid.setVisibility(View.GONE);
            colorGrid.setVisibility(View.GONE);
        }
        else if(panelId == fontMode)
        {
            fontGrid.setVisibility(View.VISIBLE);
            colorGrid.setVisibility(View.GONE);
        }
        else if(panelId == colorMode)
        {
            fontGrid.setVisibility(View.GONE);
            colorGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState)
    {
        clickListener = new ToolbarClickListener();
        canvasListener = new CanvasListener();
        touchListener= new TouchHandler();
        alignIndex = 0;

        // The window feature and fullscreen flag are set before any content view is installed,
        // because requestWindowFeature fails once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_canvas);
        fontPreview = this.findViewById(R.id.textview_font);
        fontPreview.setPaintFlags(fontPreview.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        fontPreview.setOnClickListener(clickListener);

        textInput = this.findViewById(R.id.edittext_font);
        // ORs the URI and filter variations into the existing input type rather than replacing it.
        int type = textInput.getInputType() | InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_TEXT_VARIATION_FILTER;
        textInput.setInputType(type);

        DisplayMetrics displayMetrics;
        // With an existing model, its text, paint color and named font are copied into the input
        // so editing resumes where it left off.
        if (textModel != null) {
            if (!textModel.text.equals("Preview Text")) {
                textInput.setText(textModel.text, EditText.BufferType.EDITABLE);
            }
            textInput.setTextColor(textModel.paint.getColor());
            textInput.setText(textModel.text);
            if (textModel.getFontName() != null) {
                Typeface typeface = FontLoader.loadTypeface(activity, textModel.getFontName());
                if (typeface != null) {
                    textInput.setTypeface(typeface);
                }
            }
        }
        else
        {
            // A new model takes its text size from a dimension resource.
            textModel= new TextItem(activity.getResources().getDimension(R.dimen.myFontSize));

            displayMetrics = this.getResources().getDisplayMetrics();
            float screenWidth=displayMetrics.widthPixels;
            float screenHeight=displayMetrics.heightPixels;

            Rect bounds = new Rect();

            // Measures the placeholder with the model's own paint to center it. For example, on a
            // screen 1080 px wide with a 301 px wide text, x = 540 - 150 = 390, since
            // bounds.width() / 2 is integer division.
            textModel.paint.getTextBounds("Preview Text", 0, "Preview Text".length(), bounds);

            textModel.x	= screenWidth / 2.0f - bounds.width() / 2;
            textModel.y=700;
            textInput.setText("");
            fontPreview.setText(this.getString(R.string.preview_text));
            // The model holds the placeholder while the input is empty, so the canvas still has
            // text to draw.
            textModel.text = "Preview Text";
        }

        // The canvas view gets the model plus two decoded icons, one for removing and one for
        // scaling the text, and starts with the text selected.
        canvasView = new CanvasTextView(activity, textModel, BitmapFactory.decodeResource(this.getResources(),R.drawable.remove_text),
                BitmapFactory.decodeResource(this.getResources(), R.drawable.scale_text), null, null, null);
        canvasView.setTextSelected(true);

        fontGrid = findViewById(R.id.gridview_font);
        // Grid positions index straight into FontList.FONTS, which FontClickListener relies on.
        this.fontAdapter = new FontGridAdapter(this, R.layout.row_grid, FontList.FONTS);
        fontGrid.setAdapter(fontAdapter);
        this.fontGrid.setOnItemClickListener(new FontClickListener());

        findViewById(R.id.text_lib_keyboard).setOnClickListener(clickListener);
        findViewById(R.id.text_lib_font).setOnClickListener(clickListener);
        findViewById(R.id.text_lib_color).setOnClickListener(clickListener);
        findViewById(R.id.text_lib_align).setOnClickListener(clickListener);

        View toolbar = this.findViewById(R.id.text_lib_toolbar);
        final RelativeLayout container = findViewById(R.id.text_lib_container);

        final RelativeLayout mainLayout = this.findViewById(R.id.text_lib_main_layout);

        // Inserting at index 0 puts the canvas beneath the layout's other children in drawing
        // order, at a fixed height of 800 px.
        mainLayout.addView(canvasView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(mainLayout, toolbar, container));

        textInput.requestFocus();

        textInput.addTextChangedListener(new TextChangeWatcher());
        textInput.setFocusableInTouchMode(true);

        InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open at start, since the input has focus and the keyboard panel
        // hides both grids.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        colorGrid = findViewById(R.id.gridViewColor);
        // ColorClickListener casts each item of this adapter to Integer as a color value.
        colorGrid.setAdapter(new ColorAdapter(activity));
        colorGrid.setOnItemClickListener(new ColorClickListener());
    }

    /**
     * Handles every toolbar button and the preview label, choosing the action by view id.
     */
    class ToolbarClickListener implements View.OnClickListener
    {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.text_lib_font)
            {
                // The keyboard is hidden first so it does not cover the font grid that is shown
                // next.
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                showPanel(fontMode);
            }
            else if (id == R.id.text_lib_keyboard)
            {
                showPanel(keyboardMode);
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            else if (id == R.id.text_lib_color)
            {
                showPanel(colorMode);
            }

            else if (id == R.id.textview_font)
            {
                textInput.requestFocusFromTouch();
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(textInput, 0);
                String preview = fontPreview.getText().toString();

                // If the preview shows real text, it goes back into the input with the cursor at
                // the end; if it shows the placeholder (in any case), the input is cleared so the
                // placeholder is never edited.
                if (preview.compareToIgnoreCase("Preview Text") != 0)
                {
                    textInput.setText(preview);
                    int n = textInput.getText().length();
                    textInput.setSelection(n);
                }
                else textInput.setText("");
                // After 200 ms a synthetic tap is sent to the input, letting the focus and
                // keyboard requests above settle first.
                Handler handle = new Handler();
                handle.postDelayed(new DelayedTouchRunnable(), 200);
            }
            else if (id == R.id.text_lib_align)
            {
                // Cycles through left, center and right alignment
                alignIndex++;
                // For example, taps giving alignIndex 1, 2 and 3 select center, right, then left
                // again.
                int i = alignIndex	% 3;
                Paint.Align align = Paint.Align.LEFT;
                int gravity = Gravity.LEFT;
                if (i == 1) {
                    align = Paint.Align.CENTER;
                    gravity = Gravity.CENTER;
                } else if (i == 2)
                {
                    align = Paint.Align.RIGHT;
                    gravity = Gravity.RIGHT;
                }
                // Input gravity and paint alignment are changed together so the field and the
                // canvas agree, and the canvas is redrawn to show it.
                textInput.setGravity(gravity);
                textModel.paint.setTextAlign(align);
                canvasView.invalidate();
            }
        }

        /**
         * Sends an ACTION_DOWN then ACTION_UP at (0, 0) to the input as a tap, then moves the
         * cursor to the end of the text.
         */
        class DelayedTouchRunnable implements Runnable
        {
            @Override
            public void run()
            {
                textInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0, 0, 0));
                textInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0, 0, 0));
                textInput.setSelection(textInput.getText().length());
            }

        }
    }

    class CanvasListener implements TextCanvasDialog.CanvasTextListener
    {
    }


    @Override
    public View onCreateView(View parent, String name, Context context,AttributeSet attrs)
    {
        return super.onCreateView(parent, name, context, attrs);
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Applies the tapped color to both the input text and the model paint, then redraws the
     * canvas.
     */
    class ColorClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            int color = (Integer) colorGrid.getItemAtPosition(position);
            textInput.setTextColor(color);
            textModel.paint.setColor(color);
            canvasView.invalidate();
        }
    }

    class FontClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // If the typeface fails to load and comes back null, the preview label keeps its
            // previous font.
            Typeface typeface = FontLoader.loadTypeface(activity, FontList.FONTS[position]);
            if (typeface != null)
            {
                fontPreview.setTypeface(typeface);
            }
            textInput.setTypeface(typeface);
            // The model stores the font by name, loaded through the activity as context.
            textModel.setFont(FontList.FONTS[position], activity);
            // Reselects the text so the canvas keeps showing it as selected after the font change.
            canvasView.setTextSelected(true);
            canvasView.invalidate();
        }
    }

    class TextChangeWatcher implements TextWatcher
    {
        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end of the text after every edit.
            int n = textInput.getText().length();
            textInput.setSelection(n);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty input shows the placeholder instead; the model text is then read back from
            // the label, so clearing "Hi" leaves both the label and textModel.text as "Preview
            // Text".
            if (s.toString().compareToIgnoreCase("") != 0) {
                fontPreview.setText(s.toString());
            } else {
                fontPreview.setText("Preview Text");
            }
            textModel.text = fontPreview.getText().toString();
            canvasView.invalidate();
            int n = textInput.getText().length();
            textInput.setSelection(n);
        }
    }

    class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {

        final RelativeLayout mainLayout;
        final View toolbar;

        final RelativeLayout container;

        KeyboardLayoutListener(RelativeLayout mainLayout, View toolbar, RelativeLayout container)
        {
            this.mainLayout = mainLayout;
            this.toolbar = toolbar;
            this.container = container;
        }

        // Resizes the container to the height hidden by the soft keyboard
        @Override
        public void onGlobalLayout()
        {
            // The covered height is the layout height minus the visible window frame. For example,
            // 1920 - 1100 = 820, so the container becomes 820 px tall; a difference of 150 or less
            // counts as no keyboard and leaves the container as it is.
            int heightDiff = mainLayout.getHeight();

            Rect rect = new Rect();
            mainLayout.getWindowVisibleDisplayFrame(rect);

            int visibleHeight = (rect.bottom - rect.top);
            heightDiff -= visibleHeight;

            if (heightDiff <= 150) return;

            ViewGroup.LayoutParams params = container.getLayoutParams();
            // A layout is requested only when the height actually changes, because each
            // requestLayout triggers this listener again.
            if (params.height != heightDiff)
            {
                params.height = heightDiff;
                container.requestLayout();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Each bitmap slot is nulled, then the array itself is dropped, before the superclass
        // tears the activity down.
        if(fontAdapter != null)
        {
            if(fontAdapter.bitmaps != null)
            {
                int n = fontAdapter.bitmaps.length;
                for(int i = 0; i<n; i++)
                {
                    fontAdapter.bitmaps[i] = null;
                }
            }
            fontAdapter.bitmaps = null;
        }
        super.onDestroy();
    }

    class TouchHandler implements TouchListener
    {
    }


}
