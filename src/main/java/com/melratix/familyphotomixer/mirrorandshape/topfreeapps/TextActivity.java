/*
 * Edits a piece of text and turns it into a sticker bitmap for the editing screen that launched
 * it. onCreate wires several parts: five tab buttons that switch between font, colour, shadow and
 * frame panels; an EditText whose text is mirrored into the static outputText; two colour pickers
 * feeding applyColor; three seek bars handled in onProgressChanged; and a list of background
 * strips for backTxt. Picked colours are kept as hex strings in textColor and shadowColor, so the
 * shadow seek bar can reuse the picked shadow colour. On OK, onClick snapshots imageLayer into
 * resultBitmap, adds it as a StickerImageView to MirrorActivity or ShapeActivity according to
 * mode, and finishes with RESULT_OK.
 */
package com.melratix.familyphotomixer.mirrorandshape.topfreeapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.mirrorandshape.colorpicker.LineColorPicker;
import com.melratix.familyphotomixer.mirrorandshape.colorpicker.OnColorChangedListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class TextActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned in onCreate. The pickers, the text watcher and the seek bars all write to it, so it
     * must be set before any of them can fire.
     */
    public static TextView outputText;

    /**
     * Replaced on each OK that gets past decoding, and the same bitmap is handed to the new
     * StickerImageView.
     */
    public static Bitmap resultBitmap;
    EditText keyboardTxt;
    ImageView backTxt;
    View fontLayer;
    View colorLayer;
    View shadowLayer;
    View frameLayer;
    View imageLayer;
    /**
     * Integer.toHexString of the picked text colour, without "#". Empty means no text colour has
     * been picked yet.
     */
    String textColor = "";
    /**
     * Hex of the picked shadow colour. While it is empty, seekBar2 falls back to #fdab52.
     */
    String shadowColor = "";
    /**
     * Entry 0 stands for no background and hides backTxt. Entries 1 to 10 line up with the names
     * btxt1 to btxt10 that onItemClick builds from the list position, so this order must match
     * those names.
     */
    int[] bgs = { R.drawable.no_image, R.drawable.btxt1, R.drawable.btxt2,
            R.drawable.btxt3, R.drawable.btxt4, R.drawable.btxt5,
            R.drawable.btxt6, R.drawable.btxt7, R.drawable.btxt8,
            R.drawable.btxt9, R.drawable.btxt10 };
    /**
     * Palette shared by both pickers. setupColorPickers parses each entry with Color.parseColor,
     * so every entry must be a valid #RRGGBB string.
     */
    String[] colors = new String[] { "#b8c847", "#67bb43", "#41b691",
            "#4182b6", "#4149b6", "#7641b6", "#b741a7", "#c54657", "#d1694a",
            "#24352a", "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4",
            "#93b6d2", "#72aa52", "#67aa59", "#fa7916", "#16a1fa", "#165efa",
            "#1697fa" };
    /**
     * Initial value for seekBar1. It is set before that bar's listener is attached, so it applies
     * no alpha at that point.
     */
    int progress = 100;
    /**
     * Taken from the "val" extra in onCreate and left at "0" when there are no extras. On OK, "1"
     * targets MirrorActivity.touchLayout, "2" targets ShapeActivity.mainFrame, and any other value
     * adds no sticker.
     */
    String mode = "0";
    int lastProgress = 0;
    int selectedIndex = 0;
    private LineColorPicker textColorPicker;
    private LineColorPicker shadowColorPicker;
    private SeekBar textAlphaSeek;
    private SeekBar shadowSeek;
    private SeekBar backgroundAlphaSeek;

    /**
     * Filled in onCreate in the order keyboard, font, colour, shadow, frame. highlightTab walks
     * all five entries, so none may be left null.
     */
    private View[] layoutTabs = new View[5];

    /**
     * textColorPicker and shadowColorPicker must already be assigned. Both start on the first
     * palette colour.
     */
    private void setupColorPickers() {
        // imageLayer is the view snapshotted on OK, so this method must have run before btn_ok can
        // be handled.
        this.imageLayer = findViewById(R.id.lay_image_Get);
        int[] colorArray = new int[this.colors.length];
        for (int j = 0; j < colorArray.length; j++) {
            colorArray[j] = Color.parseColor(this.colors[j]);
        }
        this.textColorPicker.setColors(colorArray);
        this.shadowColorPicker.setColors(colorArray);

        this.textColorPicker.setSelectedColor(colorArray[0]);
        this.shadowColorPicker.setSelectedColor(colorArray[0]);
        OnColorChangedListener colorChangerListener = new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // If the text has been emptied, it is refilled with the default string so the
                // colour change shows on something.
                if (outputText.getText().toString().equals("")) {
                    outputText.setText(R.string.txt);
                }

                // Type 1 selects the text-colour branch of applyColor; the shadow picker below
                // uses type 2.
                applyColor(color, 1);
            }
        };

        OnColorChangedListener shadowChangeListener = new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                applyColor(color, 2);
            }
        };

        this.textColorPicker.setOnColorChangedListener(colorChangerListener);
        this.shadowColorPicker.setOnColorChangedListener(shadowChangeListener);
    }


    /**
     * Stores the colour as hex and applies it. Type 1 sets the text colour; type 2 sets a shadow
     * with radius 1.9 and offset 6, 6; any other type does nothing. Example: opaque 0xFFB8C847
     * becomes "ffb8c847", and "#ffb8c847" parses back to the same colour. A parse failure is only
     * printed.
     */
    private void applyColor(int color, int type) {
        switch (type) {
            case 1:
                try {
                    this.textColor = Integer.toHexString(color);
                    TextActivity.outputText.setTextColor(Color
                            .parseColor("#" + this.textColor));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    // Kept so later shadow-distance changes from shadowSeek reuse this colour.
                    this.shadowColor = Integer.toHexString(color);
                    // This fixed offset lasts only until seekBar2 moves, which rebuilds the shadow
                    // with radius 2.9 and its own offset.
                    TextActivity.outputText
                            .setShadowLayer(
                                    1.9f,
                                    6f,
                                    6f,
                                    Color.parseColor("#" + this.shadowColor));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }


    }

    /**
     * The tab whose id matches gets colorPrimaryDark; every other tab becomes transparent.
     */
    public void highlightTab(int id) {
        for (int i = 0; i < this.layoutTabs.length; i++) {
            // Tabs are matched by view id, so an id outside the five tabs leaves every tab
            // transparent.
            if (this.layoutTabs[i].getId() == id) {
                try {
                    this.layoutTabs[i].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    this.layoutTabs[i].setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // btn_back goes to onBackPressed, btn_ok builds and adds the sticker, and every other id
        // is treated as a tab.
        int id = view.getId();
        if (id != R.id.btn_back) {
            if (id != R.id.btn_ok) {
                switch (id) {
                    // Each panel tab highlights itself and shows exactly one of the four panels
                    // while hiding the other three.
                    case R.id.lay_txtcolor:
                        highlightTab(view.getId());
                        this.fontLayer.setVisibility(View.GONE);
                        this.colorLayer.setVisibility(View.VISIBLE);
                        this.shadowLayer.setVisibility(View.GONE);
                        this.frameLayer.setVisibility(View.GONE);
                        break;
                    case R.id.lay_txtfont:
                        highlightTab(view.getId());
                        this.fontLayer.setVisibility(View.VISIBLE);
                        this.colorLayer.setVisibility(View.GONE);
                        this.shadowLayer.setVisibility(View.GONE);
                        this.frameLayer.setVisibility(View.GONE);
                        break;
                    case R.id.lay_txtframe:
                        highlightTab(view.getId());
                        this.fontLayer.setVisibility(View.GONE);
                        this.colorLayer.setVisibility(View.GONE);
                        this.shadowLayer.setVisibility(View.GONE);
                        this.frameLayer.setVisibility(View.VISIBLE);
                        break;
                    case R.id.lay_txtshadow:
                        highlightTab(view.getId());
                        this.fontLayer.setVisibility(View.GONE);
                        this.colorLayer.setVisibility(View.GONE);
                        this.shadowLayer.setVisibility(View.VISIBLE);
                        this.frameLayer.setVisibility(View.GONE);
                        break;
                    // The keyboard tab highlights itself and opens the soft keyboard for
                    // keyboardTxt. Panel visibility stays as it was.
                    case R.id.laykeyboard:
                        highlightTab(view.getId());
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(this.keyboardTxt, 0);
                        return;
                    default:
                        return;
                }
                return;
            }
            try {
                // Enabling the drawing cache lets getDrawingCache return a rendering of imageLayer
                // for snapshot. The cache is turned off again once resultBitmap has been decoded.
                this.imageLayer.setDrawingCacheEnabled(true);
                Bitmap snapshot = Bitmap.createBitmap(this.imageLayer.getDrawingCache());
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                // PNG round trip so that resultBitmap is decoded from bytes rather than being snapshot
                // itself, since snapshot is recycled below.
                snapshot.compress(Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
                resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytearrayoutputstream.toByteArray()));
                this.imageLayer.setDrawingCacheEnabled(false);

                // An OutOfMemoryError while adding the sticker is ignored; snapshot is still recycled and
                // the screen still finishes.
                try {
                    StickerImageView sticker = new StickerImageView(this);
                    sticker.setImageBitmap(resultBitmap);

                    // "3" and any unknown mode add no view, yet the screen still finishes with
                    // RESULT_OK.
                    if (this.mode.equals("1")) {
                        MirrorActivity.touchLayout.addView(sticker);
                    } else if (this.mode.equals("2")) {
                        ShapeActivity.mainFrame.addView(sticker);
                    } else if (this.mode.equals("3")) {
                    }
                } catch (OutOfMemoryError e) {
                }
                snapshot.recycle();
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
                return;
            } catch (NoSuchMethodError e3) {
                e3.printStackTrace();
                return;
            } catch (IllegalArgumentException e4) {
                e4.printStackTrace();
                return;
            } catch (Resources.NotFoundException e5) {
                e5.printStackTrace();
                return;
            } catch (InflateException e6) {
                e6.printStackTrace();
                return;
            } catch (NoClassDefFoundError e7) {
                e7.printStackTrace();
                return;
            } catch (NullPointerException e8) {
                e8.printStackTrace();
                return;
            } catch (OutOfMemoryError e9) {
                e9.printStackTrace();
                return;
            } catch (ClassCastException e10) {
                e10.printStackTrace();
                return;
            } catch (Exception e11) {
                e11.printStackTrace();
                return;
            }

            // Reached only if no exception above was caught, because every catch returns and keeps
            // the screen open.
            setResult(RESULT_OK);
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView. Together with FLAG_FULLSCREEN it
        // removes the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        this.keyboardTxt = findViewById(R.id.editText);
        RelativeLayout keyboard = findViewById(R.id.laykeyboard);
        RelativeLayout font = findViewById(R.id.lay_txtfont);
        RelativeLayout color = findViewById(R.id.lay_txtcolor);
        RelativeLayout shadow = findViewById(R.id.lay_txtshadow);
        RelativeLayout frame = findViewById(R.id.lay_txtframe);
        this.layoutTabs[0] = keyboard;
        this.layoutTabs[1] = font;
        this.layoutTabs[2] = color;
        this.layoutTabs[3] = shadow;
        this.layoutTabs[4] = frame;
        // Only the keyboard tab starts highlighted, while the font panel is the one left visible
        // below.
        this.layoutTabs[0].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        this.fontLayer = findViewById(R.id.lay_fonts);
        this.colorLayer = findViewById(R.id.lay_color);
        this.shadowLayer = findViewById(R.id.lay_shadow);
        this.frameLayer = findViewById(R.id.lay_frame);
        TextView txt = findViewById(R.id.txt);
        txt.setTypeface(FontUtils.getTypeface(this));
        // The font panel is the only one of the four that is not hidden at start.
        this.colorLayer.setVisibility(View.GONE);
        this.shadowLayer.setVisibility(View.GONE);
        this.frameLayer.setVisibility(View.GONE);
        this.textAlphaSeek = findViewById(R.id.seekBar1);
        this.shadowSeek = findViewById(R.id.seekBar2);
        this.backgroundAlphaSeek = findViewById(R.id.seekBar3);
        this.textAlphaSeek.setProgress(this.progress);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                this.mode = extras.getString("val");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (InflateException e5) {
                e5.printStackTrace();
            } catch (NoClassDefFoundError e6) {
                e6.printStackTrace();
            } catch (NullPointerException e7) {
                e7.printStackTrace();
            } catch (OutOfMemoryError e8) {
                e8.printStackTrace();
            } catch (ClassCastException e9) {
                e9.printStackTrace();
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }

        this.backTxt = findViewById(R.id.lay_back_txt);
        // Position 0 hides backTxt. Any other position shows backTxt sized to one line of
        // outputText and as wide as outputText, with its drawable looked up by name; position 3,
        // for example, resolves "btxt3".
        HorizontalListView listview = findViewById(R.id.listview);
        listview.setAdapter(new TextStyleAdapter(this, this.bgs));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // If hiding throws, the matching catch prints it and control falls through to the
                // code below, which shows the strip instead.
                if (position == 0) {
                    try {
                        TextActivity.this.backTxt.setVisibility(View.GONE);
                        return;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodError e2) {
                        e2.printStackTrace();
                    } catch (IllegalArgumentException e3) {
                        e3.printStackTrace();
                    } catch (Resources.NotFoundException e4) {
                        e4.printStackTrace();
                    } catch (InflateException e5) {
                        e5.printStackTrace();
                    } catch (NoClassDefFoundError e6) {
                        e6.printStackTrace();
                    } catch (NullPointerException e7) {
                        e7.printStackTrace();
                    } catch (OutOfMemoryError e8) {
                        e8.printStackTrace();
                    } catch (ClassCastException e9) {
                        e9.printStackTrace();
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }

                }
                TextActivity.this.backTxt.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = TextActivity.this.backTxt
                        .getLayoutParams();
                params.height = TextActivity.outputText.getLineHeight();
                params.width = TextActivity.outputText.getWidth();
                TextActivity.this.backTxt.setLayoutParams(params);
                TextActivity.this.backTxt.setBackgroundResource(TextActivity.this
                        .getResources().getIdentifier(
                                "btxt" + String.valueOf(position),
                                "drawable", TextActivity.this.getPackageName()));
            }
        });
        // The five tabs, OK, back and the three seek bars all report to this activity.
        keyboard.setOnClickListener( this);
        font.setOnClickListener(this);
        color.setOnClickListener( this);
        shadow.setOnClickListener( this);
        frame.setOnClickListener( this);
        findViewById(R.id.btn_ok).setOnClickListener( this);
        this.textAlphaSeek.setOnSeekBarChangeListener( this);
        this.shadowSeek.setOnSeekBarChangeListener( this);
        this.backgroundAlphaSeek.setOnSeekBarChangeListener( this);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.keyboardTxt.getWindowToken(), 0);
        findViewById(R.id.btn_back).setOnClickListener( this);
        // Must be assigned before setupColorPickers and shadowSeek.setProgress(5), whose listeners
        // dereference it.
        outputText = findViewById(R.id.output_autofit);
        outputText.setText(R.string.txt);
        ((EditText) findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                ViewGroup.LayoutParams params = TextActivity.this.backTxt.getLayoutParams();
                params.height = TextActivity.outputText.getLineHeight();
                params.width = TextActivity.outputText.getWidth();
                TextActivity.this.backTxt.setLayoutParams(params);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1,
                                      int arg2, int arg3) {
                TextActivity.outputText.setText("");
                TextActivity.outputText.setText(s);
            }
        });
        this.textColorPicker = findViewById(R.id.picker);
        this.shadowColorPicker = findViewById(R.id.picker2);
        setupColorPickers();
        // The listener is attached by now, so this applies the initial shadow. Note that shadowSeek
        // is R.id.seekBar2: progress 5 gives dx 5 and dy 5 / 2 = 2.
        this.shadowSeek.setProgress(5);
    }

    /**
     * All three bars share this method and are told apart by id. progress and lastProgress take
     * the value of whichever bar moved last.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        this.progress = value;
        this.lastProgress = value;
        switch (bar.getId()) {
            case R.id.seekBar1:
                // Opacity is progress divided by max; for example, 50 of 100 gives 0.5.
                outputText.setAlpha((float) bar.getProgress()
                        / bar.getMax());
                break;
            case R.id.seekBar2:
                // The shadow offset is value horizontally and value / 2 vertically by integer
                // division, so 7 gives 7 and 3. The colour is the picked shadow colour or, if none
                // has been picked, #fdab52.
                if (this.shadowColor.equals(""))
                    try {
                        outputText.setShadowLayer(2.9f, value, value / 2, Color.parseColor("#fdab52"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                else
                    try {
                        outputText.setShadowLayer(2.9f, value, value / 2, Color.parseColor("#" + this.shadowColor));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                break;
            case R.id.seekBar3:
                // Strip opacity is value / 255, so 51 gives 0.2.
                this.backTxt.setAlpha((float) value / 255f);
                break;
        }
    }

    /**
     * Touch start and stop need no handling, because all the work happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
