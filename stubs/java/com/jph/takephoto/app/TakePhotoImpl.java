// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto, not served by the registry): starts the
// camera (MediaStore.ACTION_IMAGE_CAPTURE into the caller's file) or the gallery (ACTION_PICK for one
// image, ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE for more) through the activity, and turns the
// activity result into takeSuccess (the picked files, compressed when the caller enabled it),
// takeFail or takeCancel. The system picker serves as the "own gallery"; compression runs at once on
// the calling thread, without a dialog.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    static final int RC_PICK_PICTURE = 1003;
    static final int RC_PICK_PICTURE_FROM_CAPTURE = 1007;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int limit;
    private CompressConfig compressConfig;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            limit = savedInstanceState.getInt("limit");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putInt("limit", limit);
        outState.putSerializable("compressConfig", compressConfig);
    }

    /** Called by the invocation handler with the answer of the permission check before each call. */
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /**
     * Ignores the options, so settings such as own gallery or image correction have no effect
     * here; the library's TakePhotoImpl keeps and applies them.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        Activity activity = contextWrap.getActivity();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri target = outPutUri;
        if (Build.VERSION.SDK_INT >= 24 && "file".equals(outPutUri.getScheme())) {
            // A file:// uri may not leave the app from Android 7 on: hand the camera a content uri.
            target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    new File(outPutUri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        start(intent, RC_PICK_PICTURE_FROM_CAPTURE, TImage.FromType.CAMERA);
    }

    @Override
    public void onPickMultiple(int limit) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.limit = limit;
        Intent intent;
        if (limit > 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        start(intent, RC_PICK_PICTURE, TImage.FromType.OTHER);
    }

    private void start(Intent intent, int requestCode, TImage.FromType fromType) {
        try {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(TImage.of("", fromType)), "没有可用的应用: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE && requestCode != RC_PICK_PICTURE_FROM_CAPTURE) {
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && requestCode == RC_PICK_PICTURE_FROM_CAPTURE) {
            images.add(TImage.of(outPutUri.getPath(), TImage.FromType.CAMERA));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            try {
                // The system picker cannot cap how many the user selects, so picks beyond limit
                // are silently dropped, where the library's own gallery stops the user at limit.
                for (Uri uri : uris.subList(0, Math.min(uris.size(), limit))) {
                    images.add(TImage.of(filePath(uri, images.size()), TImage.FromType.OTHER));
                }
            } catch (IOException e) {
                listener.takeFail(TResult.of(images), "读取图片失败: " + e.getMessage());
                return;
            }
        }
        if (images.isEmpty()) {
            listener.takeCancel();
            return;
        }
        if (compressConfig != null) {
            try {
                for (TImage image : images) {
                    compress(image);
                }
            } catch (IOException e) {
                listener.takeFail(TResult.of(images), "图片压缩失败: " + e.getMessage());
                return;
            }
        }
        listener.takeSuccess(TResult.of(images));
    }

    /** A file uri is read in place; a content uri is copied into the app's cache. */
    private String filePath(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = contextWrap.getActivity();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(cacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + "."
                + (extension == null ? "jpg" : extension));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no data at " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    /**
     * Scales the image down until its longer side is at most maxPixel, then lowers the JPEG quality in
     * steps of 5 until it is at most maxSize bytes, and writes it to the cache. The raw camera file is
     * deleted unless the config reserves it.
     */
    private void compress(TImage image) throws IOException {
        String path = image.getOriginalPath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > compressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > compressConfig.getMaxSize() && quality > 5) {
            out.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File raw = new File(path);
        File compressed = new File(cacheDir(), "compress_" + raw.getName().replaceFirst("\\.[^.]*$", "") + ".jpg");
        try (OutputStream file = new FileOutputStream(compressed)) {
            out.writeTo(file);
        }
        image.setCompressPath(compressed.getPath());
        if (!compressConfig.isEnableReserveRaw() && image.getFromType() == TImage.FromType.CAMERA) {
            raw.delete();
        }
    }

    private File cacheDir() {
        Context context = contextWrap.getActivity();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "takephoto_cache");
        dir.mkdirs();
        return dir;
    }
}
