/*
 * Implements Action with a single invoke that switches on the kind byte to perform one of many
 * small jobs on the stored target. These jobs include returning or wrapping values, finishing
 * activities, dismissing a dialog, decoding a bitmap or GIF into a DecodeResult, copying a help
 * PDF into the cache directory, sending an HTTP/2 ping and building a two-level memory cache. The
 * target's runtime type must match the type the chosen case casts it to, or invoke throws
 * ClassCastException. Every throwable raised inside a case passes through rethrow, so checked
 * exceptions such as IOException escape invoke unchanged even though it declares none.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.jpc.AltitudeSettingsActivity;
import com.miberen.mapapp.wizard.ImportSwitchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;

/**
 * Runs one of several small deferred actions on its target, selected by {@link #kind}.
 */
public final class DeferredTask implements Action {
    /**
     * Selects the branch in invoke: values 0 to 28 each have their own case, and any other value
     * takes the default branch.
     */
    public final byte kind;
    /**
     * Interpreted differently for each kind; see the cast at the start of each case.
     */
    public final Object target;

    /**
     * Always produces kind 5, which returns the brush's state when invoked.
     */
    public DeferredTask(Brush brush, long j) {
        this.kind = 5;
        this.target = brush;
    }

    @Override
    public final Object invoke() {
        try {
            byte kind = this.kind;
            // Shared value returned by cases that only perform a side effect.
            UnitValue unit = UnitValue.INSTANCE;
            // Stays null unless a case that falls through to the end assigns it, as the GIF and
            // cache cases do.
            Object result = null;
            Object target = this.target;
            switch (kind) {
                case 0: {
                    Context applicationContext = ((Application) target).getApplicationContext();
                    return new AppContextWrapper(Objects.requireNonNull(applicationContext));
                }
                case 1: {
                    Activity activity = ((HostFragment) target).requireActivity();
                    SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(activity);
                    Application application = activity.getApplication();
                    return specifics.forApplication(application);
                }
                case 2: {
                    Activity activity = (AltitudeSettingsActivity) target;
                    activity.finish();
                    return unit;
                }
                case 3:
                    Images.complete((TaskState) target);
                    return unit;
                case 4:
                    return ((ValueSource) target).getValue();
                case 5:
                    // The target must be a BrushImpl at runtime, not just any Brush, or the cast
                    // fails.
                    return ((BrushImpl) (Brush) target).state;
                case 6: {
                    Object[] values = (Object[]) target;
                    return new ArrayView(values);
                }
                case 7:
                    return (StoredValue) target;
                case 8: {
                    // Decodes an image from one buffered source in up to three reads: a
                    // bounds-only pass to learn the size and MIME type, an optional EXIF pass for
                    // orientation, then the real decode with sampling and density scaling chosen
                    // to reach the requested size.
                    BitmapDecodeTask task = (BitmapDecodeTask) target;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    DecodeOptions decodeOptions = task.options;
                    ByteSource source = task.source.openSource();
                    // After each pass the code checks safeSource.exception and rethrows it if it
                    // is set, so read errors surface even when BitmapFactory itself returned
                    // normally.
                    CatchingSource safeSource = new CatchingSource(source);
                    BufferedInput buffered = new BufferedInput(safeSource);
                    // first pass only reads the image bounds
                    options.inJustDecodeBounds = true;
                    // The bounds pass and the EXIF pass read through their own PeekSource wrappers
                    // around buffered, while the final decode reads buffered directly.
                    PeekSource boundsPeek = new PeekSource(buffered);
                    BufferedInput boundsInput = new BufferedInput(boundsPeek);
                    BitmapFactory.decodeStream(new SourceInputStream(boundsInput, (byte) 1), null, options);
                    Exception exception = (Exception) safeSource.exception;
                    if (exception != null) {
                        throw exception;
                    }
                    options.inJustDecodeBounds = false;
                    String outMimeType = options.outMimeType;
                    boolean readExif;
                    // Mode 0 reads EXIF only for image/jpeg, image/webp, image/heic and
                    // image/heif, and a null MIME type means no EXIF; every other mode always
                    // reads it.
                    switch (task.orientationPolicy.mode) {
                        case 0:
                            readExif = outMimeType != null && (outMimeType.equals("image/jpeg")
                                    || outMimeType.equals("image/webp") || outMimeType.equals("image/heic")
                                    || outMimeType.equals("image/heif"));
                            break;
                        default:
                            readExif = true;
                            break;
                    }
                    ExifInfo exifInfo;
                    if (readExif) {
                        PeekSource exifPeek = new PeekSource(buffered);
                        BufferedInput exifBuffered = new BufferedInput(exifPeek);
                        SourceInputStream exifStream = new SourceInputStream(exifBuffered, (byte) 1);
                        ExifInputStream exifInput = new ExifInputStream(exifStream);
                        ExifReader exifReader = new ExifReader(exifInput);
                        int orientation = exifReader.getOrientation();
                        // Orientations 2, 4, 5 and 7 are mirrored; rotation is 180 for 3 and 4,
                        // 270 for 5 and 8, 90 for 6 and 7, and 0 otherwise. For example,
                        // orientation 7 yields a mirrored image rotated 90 degrees.
                        boolean mirrored = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5;
                        int degrees;
                        switch (exifReader.getOrientation()) {
                            case 3:
                            case 4:
                                degrees = 180;
                                break;
                            case 5:
                            case 8:
                                degrees = 270;
                                break;
                            case 6:
                            case 7:
                                degrees = 90;
                                break;
                            default:
                                degrees = 0;
                                break;
                        }
                        exifInfo = new ExifInfo(degrees, mirrored);
                    } else {
                        // With EXIF skipped, ExifInfo.NONE is used, and the transform block after
                        // decoding then runs only if NONE itself carries a flip or rotation.
                        exifInfo = ExifInfo.NONE;
                    }
                    int rotation = exifInfo.rotationDegrees;
                    boolean flipped = exifInfo.flipped;
                    Exception exifException = (Exception) safeSource.exception;
                    if (exifException != null) {
                        throw exifException;
                    }
                    options.inMutable = false;
                    ColorSpace space = DecodeKeys.colorSpaceOf(decodeOptions);
                    Context context = decodeOptions.context;
                    // The preferred color space is applied only when one was configured, so
                    // decoding otherwise keeps BitmapFactory's default.
                    if (space != null) {
                        options.inPreferredColorSpace = (ColorSpace) OptionValues.get(decodeOptions, DecodeKeys.COLOR_SPACE);
                    }
                    options.inPremultiplied = (Boolean) OptionValues.get(decodeOptions, DecodeKeys.PREMULTIPLIED);
                    Bitmap.Config config = (Bitmap.Config) OptionValues.get(decodeOptions, DecodeKeys.BITMAP_CONFIG);
                    // A flip or rotation means the bitmap is later redrawn through a Canvas, so a
                    // missing or hardware config is replaced with ARGB_8888 here.
                    if ((flipped || rotation > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // Downgrades to RGB_565 only when the options allow it, the config is
                    // ARGB_8888, and the bounds pass reported image/jpeg.
                    if ((Boolean) OptionValues.get(decodeOptions, DecodeKeys.ALLOW_RGB565)
                            && config == Bitmap.Config.ARGB_8888
                            && Checks.areEqual(options.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    Bitmap.Config outConfig = options.outConfig;
                    Bitmap.Config halfFloatConfig = Bitmap.Config.RGBA_F16;
                    // A source reported as RGBA_F16 keeps that config unless HARDWARE was
                    // requested.
                    options.inPreferredConfig = outConfig == halfFloatConfig && config != Bitmap.Config.HARDWARE
                            ? halfFloatConfig
                            : config;
                    int outWidth = options.outWidth;
                    int outHeight;
                    // Sizing needs positive dimensions from the bounds pass; otherwise the else
                    // branch decodes at full size with no scaling.
                    if (outWidth > 0 && (outHeight = options.outHeight) > 0) {
                        int srcWidth;
                        // For 90 and 270 degrees the source axes are swapped, so the target size
                        // applies to the upright image: 4000x3000 rotated 90 gives srcWidth 3000
                        // and srcHeight 4000.
                        if (rotation != 90 && rotation != 270) {
                            srcWidth = outWidth;
                        } else {
                            srcWidth = outHeight;
                        }
                        int srcHeight = outWidth;
                        if (rotation != 90 && rotation != 270) {
                            srcHeight = outHeight;
                        }
                        TargetSize size = decodeOptions.size;
                        ScaleMode scale = decodeOptions.scale;
                        // The result packs the width and height into one long, unpacked below.
                        long dstSize = SizeMath.computeDstSize(srcWidth, srcHeight, size, scale,
                                (TargetSize) OptionValues.get(decodeOptions, SizeKeys.MAX_SIZE));
                        // width in the upper, height in the lower 32 bits
                        int dstWidth = (int) (dstSize >> 32);
                        int dstHeight = (int) (dstSize & 0xffffffffL);
                        // highestOneBit rounds each integer ratio down to a power of two: with
                        // source 3000x4000 and target 500x500 the ratios 6 and 8 become 4 and 8.
                        // Scale ordinal 0 takes the smaller (4), ordinal 1 the larger (8), and any
                        // other ordinal goes to DrawerErrors.fail.
                        int widthSample = Integer.highestOneBit(srcWidth / dstWidth);
                        int heightSample = Integer.highestOneBit(srcHeight / dstHeight);
                        int ordinal = scale.ordinal();
                        int sampleSize;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                DrawerErrors.fail();
                                return null;
                            }
                            sampleSize = Math.max(widthSample, heightSample);
                        } else {
                            sampleSize = Math.min(widthSample, heightSample);
                        }
                        // A target larger than the source gives a ratio of 0 and highestOneBit(0)
                        // is 0, so the sample size is raised to 1.
                        if (sampleSize < 1) {
                            sampleSize = 1;
                        }
                        options.inSampleSize = sampleSize;
                        // Computes the scale still needed after sampling: with sample 4 in the
                        // example, 500 / 750 is about 0.667 and 500 / 1000 is 0.5. Ordinal 0 takes
                        // the larger value and ordinal 1 the smaller.
                        double sample = sampleSize;
                        double widthScale = dstWidth / (srcWidth / sample);
                        double heightScale = dstHeight / (srcHeight / sample);
                        int scaleOrdinal = scale.ordinal();
                        double multiplier;
                        if (scaleOrdinal != 0) {
                            if (scaleOrdinal != 1) {
                                DrawerErrors.fail();
                                return null;
                            }
                            multiplier = Math.min(widthScale, heightScale);
                        } else {
                            multiplier = Math.max(widthScale, heightScale);
                        }
                        // Inexact precision never upscales, so any multiplier above 1.0 is capped
                        // at 1.0.
                        if (decodeOptions.precision == SizePrecision.INEXACT && multiplier > 1.0) {
                            multiplier = 1.0;
                        }
                        boolean unscaled;
                        if (multiplier == 1.0) {
                            unscaled = true;
                        } else {
                            unscaled = false;
                        }
                        // Density scaling is enabled only when the multiplier is not exactly 1.0.
                        options.inScaled = !unscaled;
                        if (!unscaled) {
                            // BitmapFactory scales by inTargetDensity / inDensity, so one side is
                            // fixed at Integer.MAX_VALUE and the other derived from the
                            // multiplier, which keeps both values within int range. For 0.5,
                            // inDensity is MAX_VALUE and inTargetDensity is about 1073741824.
                            if (multiplier > 1.0) {
                                options.inDensity = MathUtils.roundToInt(2.147483647E09 / multiplier);
                                options.inTargetDensity = Integer.MAX_VALUE;
                            } else {
                                options.inDensity = Integer.MAX_VALUE;
                                options.inTargetDensity = MathUtils.roundToInt(2.147483647E09 * multiplier);
                            }
                        }
                    } else {
                        options.inSampleSize = 1;
                        options.inScaled = false;
                    }
                    Bitmap bitmap;
                    // On failure Closeables.closeAfterFailure closes buffered before the throwable
                    // is rethrown; on success it is closed right after the decode.
                    try {
                        bitmap = BitmapFactory.decodeStream(new SourceInputStream(buffered, (byte) 1), null, options);
                    } catch (Throwable e) {
                        Closeables.closeAfterFailure(buffered, e);
                        throw e;
                    }
                    buffered.close();
                    Exception decodeException = (Exception) safeSource.exception;
                    if (decodeException != null) {
                        throw decodeException;
                    }
                    DecodeResult decodeResult;
                    if (bitmap != null) {
                        // Tagging the bitmap with the display density keeps the BitmapDrawable
                        // from rescaling it when it is drawn.
                        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                        if (flipped || rotation > 0) {
                            // Flips horizontally, then rotates about the center, then shifts the
                            // mapped bounds back to the origin. For 90 and 270 degrees the new
                            // bitmap swaps width and height, so 400x300 rotated 90 is drawn into
                            // 300x400.
                            Matrix matrix = new Matrix();
                            float centerX = bitmap.getWidth() / 2.0F;
                            float centerY = bitmap.getHeight() / 2.0F;
                            if (flipped) {
                                matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                            }
                            if (rotation > 0) {
                                matrix.postRotate(rotation, centerX, centerY);
                            }
                            float width = bitmap.getWidth();
                            float height = bitmap.getHeight();
                            RectF bounds = new RectF(0.0F, 0.0F, width, height);
                            matrix.mapRect(bounds);
                            float left = bounds.left;
                            if (left != 0.0F || bounds.top != 0.0F) {
                                matrix.postTranslate(-left, -bounds.top);
                            }
                            Bitmap transformed;
                            if (rotation != 90 && rotation != 270) {
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                Bitmap.Config bitmapConfig = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                                        bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                            } else {
                                int bitmapHeight = bitmap.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                Bitmap.Config bitmapConfig = bitmap.getConfig();
                                transformed = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                                        bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                            }
                            new Canvas(transformed).drawBitmap(bitmap, matrix, DecodeDefaults.paint);
                            // The source bitmap is recycled once it has been drawn into the
                            // transformed copy, which replaces it.
                            bitmap.recycle();
                            bitmap = transformed;
                        }
                        Resources resources = context.getResources();
                        DecodedImage image = Images.asImage(new BitmapDrawable(resources, bitmap));
                        // Marks the result as sampled when either subsampling or density scaling
                        // shrank or resized the image.
                        boolean sampled = options.inSampleSize > 1 || options.inScaled;
                        decodeResult = new DecodeResult(image, sampled);
                    } else {
                        // A null bitmap from BitmapFactory is reported through StateChecks.fail.
                        StateChecks.fail("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                        decodeResult = null;
                    }
                    return decodeResult;
                }
                case 9:
                    return (PresetValue) target;
                case 10: {
                    // The callback is optional; the case returns Boolean.TRUE whether or not one
                    // is set.
                    Action action = ((CallbackOwner) target).onAction;
                    if (action != null) {
                        action.invoke();
                    }
                    return Boolean.TRUE;
                }
                case 11:
                    return SourceUtils.fromModel((ModelSpec) target);
                case 12: {
                    ShapeSpec shape = (ShapeSpec) target;
                    return new ScaledShape(shape, 0.0F);
                }
                case 13:
                    return ((LazyProvider) target).create();
                case 14:
                    return ((Producer) target).produce();
                case 15:
                    return ((ServiceHolder) target).service.get();
                case 16:
                    ((ClosableResource) target).close();
                    return unit;
                case 17: {
                    Converter converter = (Converter) target;
                    return converter.convert(SourceUtils.resolve(converter.input));
                }
                case 18: {
                    Dialog dialog = ((BaseDialogFragment) target).getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return unit;
                }
                case 19: {
                    // Decodes a GIF as a Movie and wraps it in an AnimatedMovieDrawable, applying
                    // repeat count and start and end callbacks from the options.
                    GifDecodeTask task = (GifDecodeTask) target;
                    ImageSource source = task.source;
                    DecodeOptions options = task.options;
                    ImageSource bufferedSource = SourceUtils.buffered(source, true);
                    Movie movie;
                    // The buffered source is closed through Closeables.closeFinally on both the
                    // failing and the successful path.
                    try {
                        movie = Movie.decodeStream(bufferedSource.openSource().inputStream());
                    } catch (Throwable e) {
                        Closeables.closeFinally(bufferedSource, e);
                        throw e;
                    }
                    Closeables.closeFinally(bufferedSource, null);
                    // A null Movie or one with a zero width or height goes to StateChecks.fail.
                    if (movie != null && movie.width() > 0 && movie.height() > 0) {
                        // Uses RGB_565 for opaque movies when allowed, otherwise ARGB_8888 if the
                        // configured config is a hardware one, and the configured config in every
                        // other case.
                        Bitmap.Config config = movie.isOpaque()
                                && ((Boolean) OptionValues.get(options, DecodeKeys.ALLOW_RGB565)).booleanValue()
                                ? Bitmap.Config.RGB_565
                                : BitmapConfigs.isHardware(DecodeKeys.bitmapConfigOf(options)) ? Bitmap.Config.ARGB_8888
                                : (Bitmap.Config) OptionValues.get(options, DecodeKeys.BITMAP_CONFIG);
                        ScaleMode scale = options.scale;
                        AnimatedMovieDrawable drawable = new AnimatedMovieDrawable(movie, config, scale);
                        int repeatCount = ((Number) OptionValues.get(options, GifKeys.REPEAT_COUNT)).intValue();
                        // Repeat counts of -1 or more are accepted; anything lower is reported
                        // through ArgumentChecks.fail with the offending value in the message.
                        if (repeatCount >= -1) {
                            drawable.repeatCount = repeatCount;
                            Action onStart = (Action) OptionValues.get(options, GifKeys.ON_START);
                            Action onEnd = (Action) OptionValues.get(options, GifKeys.ON_END);
                            // A callback pair is registered only when at least one of the start
                            // and end actions is set.
                            if (onStart != null || onEnd != null) {
                                AnimationCallbacks callbacks = new AnimationCallbacks(onStart, onEnd);
                                drawable.callbacks.add(callbacks);
                            }
                            // Only the no-transformation path produces a result; a configured
                            // transformation goes to Failures.notSupported instead.
                            if (OptionValues.get(options, GifKeys.TRANSFORMATION) == null) {
                                drawable.transform = null;
                                drawable.opacity = Opacity.UNCHANGED;
                                drawable.hasTransform = false;
                                drawable.invalidateSelf();
                                DecodedImage image = Images.asImage(drawable);
                                result = new DecodeResult(image, false);
                            } else {
                                Failures.notSupported();
                            }
                        } else {
                            ArgumentChecks.fail(Concat.prefixed(repeatCount, "Invalid repeatCount: "));
                        }
                    } else {
                        StateChecks.fail("Failed to decode GIF.");
                    }
                    return result;
                }
                case 20: {
                    HelpActivity activity = (HelpActivity) target;
                    AssetManager assets = activity.getApplicationContext().getAssets();
                    // The asset name is built from help/help_ and the default locale's language
                    // code, then .pdf is appended.
                    String prefix = StringFormatter.concat("help/help_", Locale.getDefault().getLanguage());
                    StringBuilder builder = new StringBuilder(prefix);
                    if (!StringUtils.isBlank(".pdf")) {
                        builder.append(".pdf");
                    }
                    String assetPath = builder.toString();
                    // falls back to the default help file when no localized one exists
                    try {
                        assets.open(assetPath);
                    } catch (Exception e) {
                        assetPath = "help/help.pdf";
                    }
                    File cacheDir = activity.getCacheDir();
                    // The chosen asset is copied to help.pdf in the cache directory, replacing any
                    // earlier copy.
                    File file = new File(cacheDir, "help.pdf");
                    InputStream stream = activity.getAssets().open(assetPath);
                    // The nested try blocks close the output stream and then the input stream when
                    // copying fails, and close both in the same order after a successful copy.
                    try {
                        FileOutputStream output = new FileOutputStream(file);
                        try {
                            StreamUtils.copyStream(stream, output);
                        } catch (Throwable e) {
                            Closeables.closeAfterFailure(output, e);
                            throw e;
                        }
                        output.close();
                    } catch (Throwable e) {
                        Closeables.closeAfterFailure(stream, e);
                        throw e;
                    }
                    stream.close();
                    // Opening the file is handed to the UI thread after the copy has finished.
                    activity.runOnUiThread(new OpenFileRunnable(file, activity, (byte) 11));
                    return unit;
                }
                case 21: {
                    Http2Connection connection = (Http2Connection) target;
                    try {
                        // An IOException from the ping closes the connection with PROTOCOL_ERROR
                        // passed for both error codes.
                        connection.frameWriter.ping(2, 0, false);
                    } catch (IOException e) {
                        ErrorCode code = ErrorCode.PROTOCOL_ERROR;
                        connection.close(code, code, e);
                    }
                    return unit;
                }
                case 22: {
                    Context context = (Context) ((ContextRef) target).context;
                    // The strong cache gets 20 percent of the app's memory class unless the device
                    // reports low RAM.
                    double percent = 0.2;
                    // use a smaller share of the memory on low-RAM devices
                    try {
                        ActivityManager manager = context.getSystemService(ActivityManager.class);
                        if (manager.isLowRamDevice()) {
                            percent = 0.15;
                        }
                    } catch (Exception e) {}
                    // The range check only matters if percent leaves [0.0, 1.0]; the shown values
                    // 0.2 and 0.15 always pass it.
                    if (0.0 <= percent && percent <= 1.0) {
                        SecondaryCache secondaryCache = new SecondaryCache((byte) 7);
                        // 256 MB is used when the memory class cannot be queried.
                        int memoryClass = 256;
                        try {
                            ActivityManager manager = context.getSystemService(ActivityManager.class);
                            // Flag 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP, so apps that
                            // request a large heap size the cache from the large memory class.
                            memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0
                                    ? manager.getLargeMemoryClass()
                                    : manager.getMemoryClass();
                        } catch (Exception e) {}
                        // Converts megabytes to bytes before applying the share: 0.2 * 256 *
                        // 1048576 gives 53687091 bytes.
                        long maxSize = (long) (percent * (memoryClass * 1048576L));
                        // A computed size of zero or less falls back to EmptyStrongCache in place
                        // of a sized one.
                        StrongCache strongCache = maxSize > 0L
                                ? new SizedStrongCache(maxSize, secondaryCache)
                                : new EmptyStrongCache(secondaryCache, (byte) 9);
                        result = new TwoLevelCache(strongCache, secondaryCache);
                    } else {
                        Failures.badArgument("percent must be in the range [0.0, 1.0].");
                    }
                    return result;
                }
                case 23: {
                    Activity activity = (ImportSwitchActivity) target;
                    activity.finish();
                    return unit;
                }
                case 24:
                    return Wrappers.wrap(((ValueContainer) target).current());
                case 25: {
                    Object systemService = ((View) ((ViewRef) target).view).getContext().getSystemService("input_method");
                    return (InputMethodManager) systemService;
                }
                case 26: {
                    Selection selection = (Selection) target;
                    return ((SelectionImpl) selection).value;
                }
                case 27: {
                    ProgressState progress = (ProgressState) target;
                    // Converts a percentage to a fraction, so 45 becomes 0.45.
                    return progress.percent / 100.0F;
                }
                case 28:
                    // The value is narrowed to int and returned boxed as an Integer.
                    return (int) ((RangeValue) target).value;
                default:
                    // Kinds 29 and above, and negative kinds, all land here.
                    return (int) ((StepValue) target).value;
            }
        } catch (Throwable thrown) {
            // Wraps nothing; the original throwable escapes unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * General constructor; the caller must pass a target whose type matches the case for the given
     * kind.
     */
    public DeferredTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable, checked or
        // not, is thrown as is; no value is ever returned.
        throw (T) thrown;
    }
}
