/*
 * Provides a screen for creating a styled text sticker. The user types into an EditText and styles
 * it through tool buttons: font, color, background and texture each open a panel with a grid,
 * opacity and size each open a slider panel, and shadow toggles directly. Every choice is applied
 * straight to the EditText. When the user confirms non-empty text, the EditText is drawn into a
 * bitmap and stored with the opacity value in the static fields of TextStyle, and the activity
 * finishes with RESULT_OK. Static fields on this class and on TextStyle are how the result reaches
 * the caller. onCreate must set the layout before initViews runs, and initViews must load the
 * color arrays before it builds the grids.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import java.io.IOException;

import common.TextStyle;

/**
 * Activity that owns the text editor and every style panel. All of its state lives either in the
 * view fields below or in static fields that outlive the instance.
 */
@SuppressLint("Range")
public class PCA_AddTextActivity extends AppCompatActivity {
    /**
     * Asset paths of the available fonts, each prefixed with "font/" by setupFontGrid. It is
     * static, so a later instance overwrites it, and it stays null if the first listing fails.
     */
    public static String[] fontFiles = null;
    /**
     * This class only ever sets this flag to true, and only when the user confirms non-empty text.
     */
    public static boolean textConfirmed = false;
    /**
     * Filled from the rainbow array resource by loadColorArrays.
     */
    public int[] rainbowColors;
    /**
     * One palette shared by the color grid and the background grid, so a tapped grid position
     * indexes straight into this array.
     */
    public int[] textColors;
    LinearLayout bgButton;
    LinearLayout bgLayout;
    ImageView bgIcon;
    private ImageView closeIcon;
    LinearLayout colorButton;
    LinearLayout colorLayout;
    ImageView colorIcon;
    LinearLayout editTextLayout;
    EditText editText;
    LinearLayout fontButton;
    LinearLayout fontLayout;
    GridView fontGrid;
    GridView colorGrid;
    GridView bgGrid;
    GridView textureGrid;
    /**
     * Set when a font is tapped, together with fontPosition, which holds that font's index in
     * fontFiles.
     */
    boolean fontChanged;
    int fontPosition;
    ImageView fontIcon;
    ImageView opacityIcon;
    ImageView sizeIcon;
    ImageView shadowIcon;
    ImageView textureIcon;
    private ImageView doneIcon;
    ImageView editDoneIcon;
    LinearLayout opacityButton;
    LinearLayout opacityLayout;
    private SeekBar opacitySeekBar;
    LinearLayout shadowButton;
    LinearLayout sizeButton;
    LinearLayout textSizeLayout;
    private SeekBar sizeSeekBar;
    LinearLayout textureButton;
    LinearLayout textureLayout;
    /**
     * When true, the next shadow tap adds a shadow and sets this to false. When false, the next
     * tap removes the shadow and sets it back to true.
     */
    boolean shadowEnabled = true;

    /**
     * Binds every view and wires its listeners. It must run after setContentView, because each
     * findViewById here depends on the pca_textdemolayout hierarchy.
     */
    private void initViews() {
        this.fontIcon = findViewById(R.id.i1);
        this.colorIcon = findViewById(R.id.i2);
        this.bgIcon = findViewById(R.id.i4);
        this.opacityIcon = findViewById(R.id.i5);
        this.sizeIcon = findViewById(R.id.i6);
        this.textureIcon = findViewById(R.id.i7);
        this.editTextLayout = findViewById(R.id.edittextLL);
        // This listener uses editText, which is assigned only a few lines further down. That works
        // because the listener runs after initViews has finished.
        this.editTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) PCA_AddTextActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(PCA_AddTextActivity.this.editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                PCA_AddTextActivity.this.editText.requestFocus();
            }
        });
        this.editText = findViewById(R.id.edittext);
        this.fontButton = findViewById(R.id.text_font);
        this.colorButton = findViewById(R.id.text_color);
        this.shadowButton = findViewById(R.id.text_shadow);
        this.shadowIcon = findViewById(R.id.ic_shadow);
        this.bgButton = findViewById(R.id.text_bg);
        this.sizeButton = findViewById(R.id.text_size);
        this.opacityButton = findViewById(R.id.text_opacity);
        this.textureButton = findViewById(R.id.text_bg_texture);
        this.fontLayout = findViewById(R.id.textfontLL);
        this.colorLayout = findViewById(R.id.textcolorLL);
        this.bgLayout = findViewById(R.id.textbgLL);
        this.textureLayout = findViewById(R.id.textureLL);
        this.opacityLayout = findViewById(R.id.textopacityLL);
        this.textSizeLayout = findViewById(R.id.textsizeLL);
        this.fontGrid = findViewById(R.id.fontGV);
        this.colorGrid = findViewById(R.id.colorGV);
        this.bgGrid = findViewById(R.id.bgGV);
        this.textureGrid = findViewById(R.id.textureGv);
        this.opacitySeekBar = findViewById(R.id.seek_opacity);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the 0–255 progress onto a view alpha of 0–1. For example, progress 128
                // gives 128 / 255 ≈ 0.50, which is half transparent.
                PCA_AddTextActivity.this.editText.setAlpha(progress / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.sizeSeekBar = findViewById(R.id.seek_size);
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The unit is pixels, so the progress is the raw text size. For example, 40 gives
                // 40px text.
                PCA_AddTextActivity.this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.closeIcon = findViewById(R.id.close);
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close clears the text, opacity, background and color so the editor starts blank,
                // then ends with RESULT_CANCELED. TextStyle.bitmap is not replaced.
                PCA_AddTextActivity.this.editText.setText("");
                PCA_AddTextActivity.this.editText.clearFocus();
                PCA_AddTextActivity.this.editText.setAlpha(255.0f);
                // Puts the slider back at 255, the value the opacity listener maps to an alpha of
                // 1.
                PCA_AddTextActivity.this.opacitySeekBar.setProgress(255);
                PCA_AddTextActivity.this.editText.setBackgroundColor(Color.TRANSPARENT);
                PCA_AddTextActivity.this.editText.setTextColor(Color.BLACK);
                // TextStyle is left untouched.
                PCA_AddTextActivity.this.setResult(RESULT_CANCELED);
                PCA_AddTextActivity.this.finish();
                PCA_AddTextActivity.this.recreate();
            }
        });
        TextView textView = findViewById(R.id.titleAddText);
        this.editDoneIcon = findViewById(R.id.editDone);
        this.editDoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms the typed text and leaves edit mode, hiding the cursor and this icon
                // until the text is tapped again.
                PCA_AddTextActivity.this.editText.setText(PCA_AddTextActivity.this.editText.getText().toString());
                PCA_AddTextActivity.this.editText.setCursorVisible(false);
                PCA_AddTextActivity.this.editDoneIcon.setVisibility(View.GONE);
            }
        });
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text enters edit mode, showing the edit-done icon and the cursor.
                PCA_AddTextActivity.this.editDoneIcon.setVisibility(View.VISIBLE);
                PCA_AddTextActivity.this.editText.setCursorVisible(true);
            }
        });
        this.doneIcon = findViewById(R.id.done);
        this.doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("Range")
            public void onClick(View view) {
                // The check is on character count alone, so text that is only spaces still counts
                // as content and gets captured.
                if (PCA_AddTextActivity.this.editText.length() != 0) {
                    PCA_AddTextActivity.textConfirmed = true;
                    // Opacity is stored as the raw 0–255 slider value, separate from the captured
                    // bitmap.
                    TextStyle.opacity = PCA_AddTextActivity.this.opacitySeekBar.getProgress();
                    // The cursor is hidden before capture so it does not appear in the sticker
                    // bitmap.
                    PCA_AddTextActivity.this.editText.setCursorVisible(false);
                    // Capture must happen before the resets below. Otherwise the bitmap would show
                    // an empty field with default colors.
                    TextStyle.bitmap = PCA_AddTextActivity.captureView(PCA_AddTextActivity.this.editText);
                    // These resets return the editor to its defaults: empty, opaque, transparent
                    // background, black text and hint.
                    PCA_AddTextActivity.this.editText.setText("");
                    PCA_AddTextActivity.this.editText.clearFocus();
                    PCA_AddTextActivity.this.editText.setAlpha(255.0f);
                    PCA_AddTextActivity.this.opacitySeekBar.setProgress(255);
                    PCA_AddTextActivity.this.editText.setBackgroundColor(Color.TRANSPARENT);
                    PCA_AddTextActivity.this.editText.setTextColor(Color.BLACK);
                    PCA_AddTextActivity.this.editText.setHintTextColor(Color.BLACK);
                    // RESULT_OK tells the caller that TextStyle.bitmap holds a new sticker.
                    PCA_AddTextActivity.this.setResult(RESULT_OK);
                    PCA_AddTextActivity.this.finish();
                    PCA_AddTextActivity.this.recreate();
                } else {
                    // Empty input keeps the activity open and sets no result.
                    Toast.makeText(PCA_AddTextActivity.this, "Please Enter Something !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The color arrays must be loaded first, because setupColorGrid and setupBgGrid pass
        // textColors to their adapters. If called earlier, those adapters would get a null array.
        loadColorArrays();
        setupColorGrid();
        setupFontGrid();
        setupBgGrid();
        setupTextureGrid();
        // Every panel except the font panel starts hidden, which matches the font icon highlight
        // set in onCreate.
        this.colorLayout.setVisibility(View.GONE);
        this.bgLayout.setVisibility(View.GONE);
        this.opacityLayout.setVisibility(View.GONE);
        this.textSizeLayout.setVisibility(View.GONE);
        this.textureLayout.setVisibility(View.GONE);
        // Each panel button follows the same steps: hide the keyboard, whiten all icons, highlight
        // its own icon, and show its panel while hiding the others. If the panel is already
        // visible, the tap leaves it visible rather than closing it.
        this.fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA_AddTextActivity.hideKeyboard(PCA_AddTextActivity.this);
                PCA_AddTextActivity.this.resetIconColors();
                PCA_AddTextActivity.this.fontIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
                if (PCA_AddTextActivity.this.fontLayout.getVisibility() == View.GONE) {
                    PCA_AddTextActivity.this.fontLayout.setVisibility(View.VISIBLE);
                    PCA_AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA_AddTextActivity.hideKeyboard(PCA_AddTextActivity.this);
                PCA_AddTextActivity.this.resetIconColors();
                PCA_AddTextActivity.this.colorIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
                if (PCA_AddTextActivity.this.colorLayout.getVisibility() == View.GONE) {
                    PCA_AddTextActivity.this.colorGrid.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.colorGrid.setVisibility(View.VISIBLE);
                    PCA_AddTextActivity.this.colorLayout.setVisibility(View.VISIBLE);
                    PCA_AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        this.bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA_AddTextActivity.hideKeyboard(PCA_AddTextActivity.this);
                PCA_AddTextActivity.this.resetIconColors();
                PCA_AddTextActivity.this.bgIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
                if (PCA_AddTextActivity.this.bgLayout.getVisibility() == View.GONE) {
                    PCA_AddTextActivity.this.bgLayout.setVisibility(View.VISIBLE);
                    PCA_AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        // Shadow has no panel. Each tap flips the shadow on or off, swaps the icon image and still
        // highlights the icon.
        this.shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA_AddTextActivity.hideKeyboard(PCA_AddTextActivity.this);
                PCA_AddTextActivity.this.resetIconColors();
                PCA_AddTextActivity.this.shadowIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
                // Toggles the text shadow on and off
                if (PCA_AddTextActivity.this.shadowEnabled) {
                    // Adds a shadow with a blur radius of 5, offset 1 pixel left and 1 pixel down.
                    PCA_AddTextActivity.this.editText.setShadowLayer(5.0f, -1.0f, 1.0f, -16777216);
                    PCA_AddTextActivity.this.shadowIcon.setImageResource(R.drawable.pca_ic_shdow2);
                    PCA_AddTextActivity.this.shadowEnabled = false;
                    return;
                }
                PCA_AddTextActivity.this.shadowIcon.setImageResource(R.drawable.pca_ic_shadow_fill);
                // A radius of 0 turns the shadow layer off. The color passed here makes no
                // difference once the radius is 0.
                PCA_AddTextActivity.this.editText.setShadowLayer(0.0f, 0.0f, 0.0f, -1);
                PCA_AddTextActivity.this.shadowEnabled = true;
            }
        });
        this.opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA_AddTextActivity.hideKeyboard(PCA_AddTextActivity.this);
                PCA_AddTextActivity.this.resetIconColors();
                PCA_AddTextActivity.this.opacityIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
                if (PCA_AddTextActivity.this.opacityLayout.getVisibility() == View.GONE) {
                    PCA_AddTextActivity.this.opacityLayout.setVisibility(View.VISIBLE);
                    PCA_AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                }
            }
        });
        this.sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA_AddTextActivity.hideKeyboard(PCA_AddTextActivity.this);
                PCA_AddTextActivity.this.resetIconColors();
                PCA_AddTextActivity.this.sizeIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
                if (PCA_AddTextActivity.this.textSizeLayout.getVisibility() == View.GONE) {
                    PCA_AddTextActivity.this.textSizeLayout.setVisibility(View.VISIBLE);
                    PCA_AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textureLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                }
            }
        });
        this.textureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA_AddTextActivity.hideKeyboard(PCA_AddTextActivity.this);
                PCA_AddTextActivity.this.resetIconColors();
                PCA_AddTextActivity.this.textureIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
                if (PCA_AddTextActivity.this.textureLayout.getVisibility() == View.GONE) {
                    PCA_AddTextActivity.this.textureLayout.setVisibility(View.VISIBLE);
                    PCA_AddTextActivity.this.fontLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.colorLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.bgLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.opacityLayout.setVisibility(View.GONE);
                    PCA_AddTextActivity.this.textSizeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // Draws the view, with its background, into a new bitmap
    public static Bitmap captureView(View view) {
        // The bitmap matches the view's current size. A view that has not been laid out has width
        // or height 0, and Bitmap.createBitmap rejects that with an IllegalArgumentException.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable background = view.getBackground();
        // The background drawable is painted first, so the text is drawn on top of it.
        if (background != null) {
            background.draw(canvas);
        } else {
            // Without a background, the canvas is filled with color 0, which is fully transparent.
            canvas.drawColor(0);
        }
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * a new detached View stands in so the call never dereferences null.
     */
    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((activity.getCurrentFocus() == null ? new View(activity) : activity.getCurrentFocus()).getWindowToken(), 0);
    }

    private void setupBgGrid() {
        // Uses the same textColors palette as the text color grid.
        final TextBackgroundAdapter textBackgroundAdapter = new TextBackgroundAdapter(this, this.textColors);
        this.bgGrid.setAdapter(textBackgroundAdapter);
        this.bgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Sets a solid fill behind the text, taken from the tapped palette entry. Close
                // and Done reset it to transparent.
                PCA_AddTextActivity.this.editText.setBackgroundColor(PCA_AddTextActivity.this.textColors[i]);
                // The adapter records the tapped position and is told to redraw, which is how the
                // grid updates its selection.
                textBackgroundAdapter.setSelectedPosition(i);
                textBackgroundAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupFontGrid() {
        try {
            // AssetManager.list returns names relative to the "font" folder, without that prefix.
            fontFiles = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the listing fails, no adapter is set and the font grid stays empty.
        if (fontFiles == null) {
            return;
        }
        // Rewrites each entry in place. For example, "x.ttf" becomes "font/x.ttf", the form
        // Typeface.createFromAsset expects.
        int i = 0;
        while (true) {
            if (i >= fontFiles.length) {
                // By this point every entry of fontFiles has been rewritten in place with the
                // "font/" prefix.
                final FontAdapter fontAdapter = new FontAdapter(this, fontFiles);
                this.fontGrid.setAdapter(fontAdapter);
                this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i2, long j) {
                        // The typeface is loaded from assets again on every tap. The grid position
                        // indexes fontFiles directly.
                        PCA_AddTextActivity.this.editText.setTypeface(Typeface.createFromAsset(PCA_AddTextActivity.this.getAssets(), PCA_AddTextActivity.fontFiles[i2]));
                        PCA_AddTextActivity.this.fontChanged = true;
                        PCA_AddTextActivity.this.fontPosition = i2;
                        fontAdapter.selectedPosition = i2;
                        fontAdapter.notifyDataSetChanged();
                    }
                });
                return;
            }
            // Asset paths are relative to the assets root
            fontFiles[i] = "font/" + fontFiles[i];
            i++;
        }
    }

    private void setupColorGrid() {
        final TextColorAdapter textColorAdapter = new TextColorAdapter(this, this.textColors);
        this.colorGrid.setAdapter(textColorAdapter);
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Clearing the paint shader first matters because a texture shader would otherwise
                // keep covering the solid color. Setting the color to 0 and then to the chosen
                // value makes the second call a real change.
                if (PCA_AddTextActivity.this.editText.getText().toString() != null) {
                    PCA_AddTextActivity.this.editText.getPaint().setShader(null);
                    PCA_AddTextActivity.this.editText.setTextColor(0);
                    PCA_AddTextActivity.this.editText.setTextColor(PCA_AddTextActivity.this.textColors[i]);
                    // The hint uses the same color, so an empty field previews the choice.
                    PCA_AddTextActivity.this.editText.setHintTextColor(PCA_AddTextActivity.this.textColors[i]);
                    textColorAdapter.setSelectedPosition(i);
                    textColorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupTextureGrid() {
        // Ten pattern drawables. A grid position i selects patterns[i].
        final int[] patterns = {R.drawable.pca_pattern_1, R.drawable.pca_pattern_2, R.drawable.pca_pattern_3, R.drawable.pca_pattern_4, R.drawable.pca_pattern_5, R.drawable.pca_pattern_6, R.drawable.pca_pattern_7, R.drawable.pca_pattern_8, R.drawable.pca_pattern_9, R.drawable.pca_pattern_10};
        final PatternAdapter patternAdapter = new PatternAdapter(this, patterns);
        this.textureGrid.setAdapter(patternAdapter);
        this.textureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The pattern is decoded again on each tap and tiled in both directions with
                // REPEAT, so it fills text of any size.
                BitmapShader bitmapShader = new BitmapShader(BitmapFactory.decodeResource(PCA_AddTextActivity.this.getResources(), patterns[i]), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // Software layer so the shader is applied to the text paint
                PCA_AddTextActivity.this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                PCA_AddTextActivity.this.editText.getPaint().setShader(bitmapShader);
                // selectedPosition is static on PatternAdapter, so the selection is shared by
                // every PatternAdapter.
                PatternAdapter.selectedPosition = i;
                patternAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pca_textdemolayout);
        initViews();
        // The cursor stays hidden until the user taps the text, which turns on edit mode.
        this.editText.setCursorVisible(false);
        // The font icon is highlighted because the font panel is the only one left visible by
        // initViews.
        resetIconColors();
        this.fontIcon.setColorFilter(Color.parseColor("#ffff6e6e"));
    }

    /**
     * Copies two color array resources into int arrays. Any entry that is not a color reads as 0.
     * Each TypedArray is recycled once it has been read.
     */
    public void loadColorArrays() {
        TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        this.rainbowColors = new int[rainbowArray.length()];
        int i = 0;
        for (int i2 = 0; i2 < rainbowArray.length(); i2++) {
            this.rainbowColors[i2] = rainbowArray.getColor(i2, 0);
        }
        rainbowArray.recycle();
        TypedArray textColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        this.textColors = new int[textColorArray.length()];
        // This loop reuses the counter i, which the first loop never advanced, so it starts at 0.
        while (true) {
            if (i < this.textColors.length) {
                this.textColors[i] = textColorArray.getColor(i, 0);
                i++;
            } else {
                textColorArray.recycle();
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets all seven tool icons to white, so the button that calls this is the only one
     * highlighted afterwards.
     */
    public void resetIconColors() {
        this.fontIcon.setColorFilter(getResources().getColor(R.color.white));
        this.colorIcon.setColorFilter(getResources().getColor(R.color.white));
        this.shadowIcon.setColorFilter(getResources().getColor(R.color.white));
        this.bgIcon.setColorFilter(getResources().getColor(R.color.white));
        this.opacityIcon.setColorFilter(getResources().getColor(R.color.white));
        this.sizeIcon.setColorFilter(getResources().getColor(R.color.white));
        this.textureIcon.setColorFilter(getResources().getColor(R.color.white));
    }
}
