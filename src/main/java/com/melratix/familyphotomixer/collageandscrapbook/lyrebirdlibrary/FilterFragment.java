/*
 * Full-screen filter screen that shows a picture, hosts a child EffectFragment under the tag
 * "MY_FRAGMENT" and reports the outcome to an ApplyListener. setPreviewBitmap stores the source
 * and passes it and an EffectParameter to the child. The child sends each rendered bitmap back
 * through BitmapUpdateListener, which shows it and keeps it as filteredBitmap. myClickHandler
 * sends apply to onApply (or to onCancel when nothing was rendered) and cancel to onCancel, and
 * forwards every other button id to the child after toggling the header. setListener must run
 * before apply or cancel is clicked, and most steps catch a fixed set of errors, print them and
 * carry on.
 */
package com.melratix.familyphotomixer.collageandscrapbook.lyrebirdlibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratix.familyphotomixer.R;

import java.lang.reflect.Field;

public class FilterFragment extends Fragment {
    private static final String TAG = "FilterFragment";
    /**
     * Child fragment from ensureEffectFragment. It is null until onCreateView has run, and while
     * it is null setPreviewBitmap skips every call into it.
     */
    EffectFragment effectFragment;
    /**
     * Last bitmap given to setPreviewBitmap. onActivityCreated shows it, and it is the preview the
     * child receives.
     */
    Bitmap sourceBitmap;
    /**
     * Header holding the apply and cancel controls. onCreateView finds it, and myClickHandler
     * looks it up again if it is null.
     */
    View headerView;
    ApplyListener applyListener;
    Context context;
    ImageView imageView;
    /**
     * Stays null until the effect reports a bitmap for the picture set last. Pressing apply while
     * it is null acts as cancel.
     */
    Bitmap filteredBitmap;
    Activity activity;

    /**
     * The body is empty and super is not called, so this fragment puts nothing into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * onCancel runs on the cancel button, or on apply before any result arrived. onApply gets the
     * last rendered bitmap and an EffectParameter built from the child's parameter.
     */
    public interface ApplyListener {
        void onCancel();

        void onApply(Bitmap resultBitmap, EffectParameter parameter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If setPreviewBitmap has not been called yet, sourceBitmap is null and the view shows no
        // image.
        this.imageView.setImageBitmap(this.sourceBitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_fragment_effect, container, false);
        this.imageView = view.findViewById(R.id.imageView1);
        this.headerView = view.findViewById(R.id.full_fragment_apply_filter_header);
        // Runs after imageView and headerView are found, so the child's listener already has a
        // view to update. firstTry is true on every view creation.
        ensureEffectFragment(true);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields take getActivity(), which at this point is the activity passed in.
        this.context = getActivity();
        this.activity = getActivity();
    }

    class BitmapUpdateListener implements EffectFragment.BitmapReadyListener {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            // Runs for each bitmap the child delivers. The view and filteredBitmap are updated
            // together, so apply always delivers the image last shown.
            FilterFragment.this.imageView.setImageBitmap(bitmap);
            FilterFragment.this.filteredBitmap = bitmap;
        }
    }

    /**
     * Empty implementation handed to the child, since EffectCallback declares no methods.
     */
    class NullEffectCallback implements EffectCallback {
    }

    public interface EffectCallback {
    }

    /**
     * Does nothing once effectFragment is set. Otherwise it first looks the child up by tag, so a
     * child restored by the child fragment manager is reused instead of a second one being added.
     * Only when none is found does it create, configure and add a new one, and firstTry reaches
     * the child in both cases.
     */
    void ensureEffectFragment(boolean firstTry) {
        if (this.effectFragment == null) {
            try {
                this.effectFragment = (EffectFragment) getChildFragmentManager().findFragmentByTag("MY_FRAGMENT");
                try {
                    if (this.effectFragment == null) {
                        this.effectFragment = new EffectFragment();
                        this.effectFragment.setFirstTry(firstTry);
                        // The child receives this fragment's arguments unchanged.
                        this.effectFragment.setArguments(getArguments());
                        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, this.effectFragment, "MY_FRAGMENT").commit();
                    } else {
                        this.effectFragment.setFirstTry(firstTry);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
                // Show, listener and callback are applied to a found child as well as to a new
                // one, so a restored child reports to this instance.
                getChildFragmentManager().beginTransaction().show(this.effectFragment).commit();
                this.effectFragment.setBitmapReadyListener(new BitmapUpdateListener());
                this.effectFragment.setEffectCallback(new NullEffectCallback());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bitmap is stored even before the views or effectFragment exist. A later call to
     * onActivityCreated(Bundle) displays it.
     */
    public void setPreviewBitmap(Bitmap bitmap, EffectParameter parameter) {
        this.sourceBitmap = bitmap;
        // Cleared so that apply pressed before the child renders the new picture takes the cancel
        // path instead of delivering a result for the old picture.
        this.filteredBitmap = null;
        if (this.imageView != null) {
            try {
                this.imageView.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        if (this.effectFragment != null) {
            try {
                // True only when parameter and the current parameter are both non-null and share an id.
                // In that case the effect keeps its settings and only the preview image changes.
                if (!(parameter == null || this.effectFragment.parameter == null
                        || parameter.getId() != this.effectFragment.parameter.id)) {
                    try {
                        // For example, parameter id 3 and child parameter id 3 call
                        // setEffectPreviewBitmap. Ids 3 and 5, or a null on either side, call
                        // setPreviewBitmap below.
                        this.effectFragment.setEffectPreviewBitmap(this.sourceBitmap);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        this.effectFragment.setPreviewBitmap(this.sourceBitmap);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
                // setParameter follows the bitmap call, so the child already has the new source
                // when it receives the parameter. A null parameter leaves the child's current
                // parameter in place.
                if (parameter != null) {
                    try {
                        this.effectFragment.setParameter(parameter);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return;
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be set before apply or cancel is clicked. Otherwise the listener call throws a
     * NullPointerException, which the click handler catches and prints.
     */
    public void setListener(ApplyListener listener) {
        this.applyListener = listener;
    }

    public boolean hasChanges() {
        // False when there is no effectFragment or isVisible() is false. This method can show the header
        // but never hides it.
        boolean changed = (this.effectFragment == null || !this.effectFragment.isVisible()) ? false
                : this.effectFragment.checkChanges();
        // This call is outside any try block, so a null headerView throws to the caller.
        if (changed) {
            this.headerView.setVisibility(View.VISIBLE);
        }
        return changed;
    }

    /**
     * Receives clicks for the filter screen's buttons. Apply and cancel end the session through
     * applyListener after cleanUp on the child, and every other id updates the header and goes to
     * the child's myClickHandler.
     */
    @SuppressLint("WrongConstant")
    public void myClickHandler(View view) {
        if (view.getId() != R.id.button_apply_filter) {
            int id = view.getId();
            try {
                if (id == R.id.button_cancel_filter) {
                    // cleanUp on the child has finished before the listener is told about the
                    // cancel.
                    this.effectFragment.cleanUp();
                    this.applyListener.onCancel();
                    return;
                }
                // Looked up again through getView(). If the view is gone, the NullPointerException
                // is caught and headerView stays null.
                if (this.headerView == null) {
                    try {
                        this.headerView = getView().findViewById(R.id.full_fragment_apply_filter_header);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
                id = view.getId();
                try {
                    // The lib ok/cancel, tilt ok/cancel, auto-set and reset buttons show the apply
                    // header. Any other id hides it, which keeps its layout space.
                    if (id != R.id.button_lib_cancel && id != R.id.button_lib_ok && id != R.id.tilt_ok
                            && id != R.id.tilt_cancel && id != R.id.button_auto_set_parameters
                            && id != R.id.button_filter_reset) {
                        this.headerView.setVisibility(View.INVISIBLE);
                    } else {
                        this.headerView.setVisibility(View.VISIBLE);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
                // Runs even if the header update failed, since that step has its own catch.
                this.effectFragment.myClickHandler(id);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        } else {
            try {
                // No rendered bitmap exists for the current picture, so apply behaves like cancel.
                // If cleanUp or onCancel throws one of the caught types, control falls through to
                // the apply steps below with filteredBitmap still null.
                if (this.filteredBitmap == null) {
                    try {
                        this.effectFragment.cleanUp();
                        this.applyListener.onCancel();
                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
                // The parameter passed on is built from the child's parameter before cleanUp()
                // runs on the child.
                EffectParameter parameter = new EffectParameter(this.effectFragment.parameter);
                this.effectFragment.cleanUp();
                this.applyListener.onApply(this.filteredBitmap, parameter);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        // Both reflection failures are rethrown as RuntimeException, so a missing field stops
        // detach with an exception instead of being ignored. With the field nulled, the next
        // getChildFragmentManager() call creates a new manager instead of returning the one bound
        // to the old host.
        super.onDetach();
        // Clears the base fragment's private field "mChildFragmentManager" via reflection.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }
}
