/*
 * Shows a grid of frame thumbnails for one asset folder and acts on the one the user taps. The
 * "choose_frame_shape" extra picks the folder and decides what a tap does. A tap either returns
 * the zero-based position to the caller as a result, or opens ShapeCollageActivity with it.
 * loadFrames only sets how many cells the grid has. GridAdapter draws each thumbnail from a file
 * named after its position.
 */
package com.melratix.familyphotomixer.pixr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melratix.familyphotomixer.R;
import com.melratix.familyphotomixer.collageandscrapbook.collagelib.ShapeCollageActivity;
import com.melratix.familyphotomixer.example.photoeditor.ImageOptions;
import com.melratix.familyphotomixer.example.photoeditor.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GridActivity extends Activity{
    GridView gridView;
    private GridAdapter adapter;
    private Toolbar toolbar;
    private TextView saveFrameText;
    /**
     * Lists the asset folder and keeps every name that contains ".png", in listing order, and logs
     * every name. If the listing is null, an empty list is returned and the grid shows no cells.
     */
    private List<FrameItem> loadFrames(String assetFolder) throws IOException
    {
        String[] list = getResources().getAssets().list(assetFolder);
        List<FrameItem> frames = new ArrayList<FrameItem>();

        if( list != null ) {
            try {

                for( int i = 0; i < list.length; i ++ )
                {
                    if( list[i].contains (".png") ) {
                        frames.add(new FrameItem(list[i]));
                    }

                    Log.d("", list[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return frames;
    }
    /**
     * 1 selects the "college_frame" assets and 2 the "shape_frame" assets. Any other value,
     * including the default 0, sets no adapter, and a tap falls through to returning a result.
     */
    private int frameShape;

    private void initViews() {

    }

    /**
     * Only read when frameShape is 1; it makes a tap return the position instead of opening the
     * collage screen.
     */
    boolean showChooserFromGridClick = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this activity, MainActivity is started with
        // CLEAR_TOP. If an instance is already in the task, it is brought forward and the
        // activities above it are removed.
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_collage_layout);
        initViews();
        Intent intent = getIntent();
        frameShape = intent.getIntExtra("choose_frame_shape", 0);
        if (intent != null) {
            try {
                showChooserFromGridClick = intent.getBooleanExtra("show_chooser_from_grid_click", false);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (InflateException e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gridView = findViewById(R.id.gridView);
        this.toolbar = findViewById(R.id.toolbar_collage_grid);
        saveFrameText = findViewById(R.id.tvSaveFrame);
        saveFrameText.setTypeface(
                Typeface.createFromAsset(getAssets(), "AVENIRLTSTD-MEDIUM.OTF"));
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        try {
            // The folder and the adapter's frameType must agree, since the adapter builds image
            // paths from its own folder name.
            if(frameShape==1){
                adapter = new GridAdapter(this, loadFrames("college_frame"),1);
                gridView.setAdapter(adapter);
            }else if(frameShape==2){
                adapter = new GridAdapter(this, loadFrames("shape_frame"),2);
                gridView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long l) {
                // A tap leaves in one of three ways. Shape 1 with the chooser flag returns a
                // result. Shape 1 otherwise, or shape 2, starts ShapeCollageActivity. Any other
                // shape returns a result. Each path finishes this activity.
                if(frameShape==1) {
                    try {
                        if (showChooserFromGridClick) {
                            try {
                                Intent intent = new Intent();
                                intent.putExtra("grid_item_no", position);
                                // The caller reads the zero-based "grid_item_no".
                                setResult(RESULT_OK, intent);
                                finish();
                                return;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (NoSuchMethodError e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (InflateException e) {
                                e.printStackTrace();
                            } catch (NoClassDefFoundError e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only shape 1 adds "two_shape"; shape 2 below starts the same activity
                        // without it.
                        Intent intent = new Intent(GridActivity.this, ShapeCollageActivity.class);
                        intent.putExtra("grid_item_no", position);
                        intent.putExtra("two_shape", 2);
                        intent.putExtra("for_shape_name", ImageOptions.enabled);
                        startActivity(intent);
                        finish();
                        return;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (InflateException e) {
                        e.printStackTrace();
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (frameShape == 2) {
                            Intent intent = new Intent(GridActivity.this, ShapeCollageActivity.class);
                            intent.putExtra("grid_item_no", position);
                            intent.putExtra("for_shape_name", ImageOptions.enabled);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        // Reached for any frameShape other than 1 or 2. The tapped position is
                        // sent back to the caller that started this activity for a result.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("grid_item_no", position);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                        return;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (InflateException e) {
                        e.printStackTrace();
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            });
        }
    }
