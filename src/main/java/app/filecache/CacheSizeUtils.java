/*
 * Gathers unrelated static helpers. Cache size is measured by summing the internal cache directory
 * and, when external storage is mounted, the external one with the recursive getDirSize, then
 * formatted as text. deleteRecursively removes a tree, children first. The dialog helpers all lead
 * into createCustomDialog, which inflates a custom layout, shows it and wires both buttons.
 * walkTree does a non-recursive depth-first walk of a jsoup node tree, and deriveAesKey builds an
 * AES key by mixing three 16-byte arrays with shiftBytes and xorBytes before a PBE key derivation.
 */
package app.filecache;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import app.files.HexCodec;

import com.renvofen.minidv.R;

import dialogs.CancelClickListener;
import dialogs.ConfirmClickListener;

import org.jsoup.nodes.Node;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;


import org.jsoup.select.NodeVisitor;


/**
 * @brief 文件大小相关操作工具类
 */
public final class CacheSizeUtils implements Releasable {

    public static CacheSizeUtils instance;

    /**
     * @brief 递归得到目录下文件大小
     */
    public static long getDirSize(File dir)
    {
        // Any exception ends the loop and returns the sum so far. This includes a null dir, or a
        // null from listFiles for a missing, unreadable or non-directory path, which give 0.
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // 目录递归，文件用 length()
                dirSize += files[i].isDirectory() ? getDirSize(files[i]) : files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * @brief 求出缓存总大小，并用字符串显示出来
     */
    public static String getCacheSizeText(Context context)
    {
        // app内部存储cache大小
        long totalSize = getDirSize(context.getCacheDir());

        // SDcard存储cache大小
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null; getDirSize then returns 0 through its caught
            // exception.
            totalSize += getDirSize(context.getExternalCacheDir());
        }

        String cacheSize = "";
        // 整数除法，不足 1KB 的部分被舍去
        double kiloByte = totalSize / 1024;

        // Only the byte branch adds a unit; the others return a bare number with two decimals. For
        // example, 1536 bytes gives 1 KB and "1.00", and 3145728 bytes gives 3072 KB, which
        // reaches the MB branch as "3.00".
        if (kiloByte < 1) {
            return totalSize + "Byte";
        } else if ((kiloByte / 1024) < 1) {
            // 格式化，2位的小数，KB显示
            BigDecimal bg = new BigDecimal(Double.toString(kiloByte));
            cacheSize = bg
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "";
        } else if ((kiloByte / 1024 / 1024) < 1) {
            // Built from Double.toString, so rounding works on the printed decimal digits; the TB
            // branch below passes the double directly and so rounds its exact binary value.
            BigDecimal bg = new BigDecimal(Double.toString(kiloByte / 1024));
            cacheSize = bg
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + ""; // MB显示
        } else if ((kiloByte / 1024 / 1024 / 1024) < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(kiloByte / 1024 / 1024));
            cacheSize = bg
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + ""; // GB显示
        } else {
            BigDecimal bg = new BigDecimal(kiloByte / 1024 / 1024 / 1024);
            cacheSize = bg
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "";// TB显示
        }

        return cacheSize;
    }

    public static boolean deleteRecursively(File file) {
        // 如果为目录，递归调用删除文件
        if (file != null && file.isDirectory()) {
            // Children are removed first because File.delete only removes empty directories; the
            // first failure returns false and leaves the remaining entries in place.
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // 删除空目录
        return file.delete(); // 删除掉一级目录
    }

    /**
     * 判断Uri是否是 Media Content Uri
     */
    public static boolean isMediaContentUri(Uri uri) {
        // A null URI or any non-content scheme gives false; otherwise only the MediaStore
        // authority matches.
        if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return MediaStore.AUTHORITY.equals(uri.getAuthority());
        }
        return false;
    }

    public static AlertDialog createConfirmDialog(
            Context context,
            String minimessage,
            String sizemessage,
            Function0 confirmAction,
            Function0 cancelAction
    ) {
        // A null title makes createCustomDialog hide the title view and its divider line.
        return createCustomDialog(context, minimessage, sizemessage, null,
                confirmAction, cancelAction);
    }

    public static AlertDialog createDeleteDialog(
            Context context,
            String sizemessageId,
            Function0 confirmAction
    ) {
        // Uses a fixed resource string as the small message and passes no cancel action.
        String string = context.getString(R.string.text_is_delet_selected_file);
        return createCustomDialog(context, string, sizemessageId, null,
                confirmAction, null);
    }

    public static AlertDialog createCustomDialog(
            Context context,
            String minimessage,
            String sizemessage,
            String title,
            Function0 confirmAction,
            Function0 cancelAction
    ) {
        // 获取自定义Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_file, null);

        // 自定义Dialog布局中的button
        AppCompatButton buttonConfirm = (AppCompatButton) view.findViewById(R.id.viewActionConfirm);
        AppCompatButton buttonCancel = (AppCompatButton) view.findViewById(R.id.viewActionCancel);
        TextView viewTitle = (TextView) view.findViewById(R.id.viewDialogTitle);
        TextView viewMsg = (TextView) view.findViewById(R.id.viewDialogMsg);
        View viewLine = view.findViewById(R.id.viewLine);
        TextView viewMiniMsg = (TextView) view.findViewById(R.id.minimsg);

        // 判断是否有title，如果没有title则隐藏title所占用的控件
        if (title != null) {
            viewTitle.setText(title);
        } else {
            viewTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        // 给内容区赋值
        viewMsg.setText(sizemessage);
        viewMiniMsg.setText(minimessage);

        // 创建包含自定义view的Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its window background is replaced and before the button
        // listeners are attached, so the caller gets it back already visible.
        dialog.show();

        // 设置透明的窗口背景
        ColorDrawable colorDrawable = new ColorDrawable(
                context.getApplicationContext().getResources().getColor(android.R.color.transparent));
        // 获取窗口
        Window dialogWindow = dialog.getWindow();
        // getWindow may return null, so the transparent background is set only when a window
        // exists.
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(colorDrawable);
        }

        // 按钮监听事件
        buttonConfirm.setOnClickListener(new ConfirmClickListener(dialog, confirmAction));
        buttonCancel.setOnClickListener(new CancelClickListener(dialog, cancelAction));

        return dialog;
    }

    /**
     * @brief 深度优先遍历节点树，进入节点时调用 head，离开时调用 tail
     */
    public static void walkTree(NodeVisitor visitor, Node parent) {
        // level is the depth of node below parent, and head and tail receive the same level for
        // any one node.
        Node node = parent;
        int level = 0;

        while (node != null) {
            visitor.head(node, level);

            if (node.childNodeSize() > 0) {
                // 有子节点，先进入第一个子节点
                node = (Node) node.childNodes().get(0);
                level++;
                continue;
            }

            // 没有下一个兄弟节点时向上回退
            while (node.nextSibling() == null && level > 0) {
                visitor.tail(node, level);
                node = node.parentNode();
                level--;
            }

            visitor.tail(node, level);

            // Back at parent after its subtree, so siblings of parent are not visited.
            if (node == parent) {
                break;
            }

            // move to next
            node = node.nextSibling();
        }
    }

    public static void shiftBytes(byte[] bytes, int distance) {
        for (int i = 0; i < bytes.length; i++) {
            // negative distance shifts left, otherwise shifts right
            if (distance < 0) {
                // The byte is promoted to int, shifted, then narrowed back, so left shifts drop
                // high bits: 0x1F shifted by 4 gives 0x1F0, stored as 0xF0.
                bytes[i] <<= -distance;
            } else {
                // The right shift is arithmetic on the sign-extended value, so negative bytes fill
                // with ones: 0x80 (-128) shifted by 6 gives -2, or 0xFE.
                bytes[i] >>= distance;
            }
        }
    }

    // XOR's 2 byte arrays and returns the result in a 3rd.
    public static byte[] xorBytes(byte[] left, byte[] right) {
        // Make sure they are the same length before doing an XOR.
        if (left.length != right.length) {
            throw new IllegalArgumentException("left and right must be the same length.");
        }

        // The result is a new array; neither input is changed.
        byte[] body = new byte[left.length];
        for (int i = 0; i < left.length; i++) {
            body[i] = (byte) (left[i] ^ right[i]);
        }

        return body;
    }

    public static final void addSuppressed(Throwable e, Throwable exception) {
        // Throwable.addSuppressed throws IllegalArgumentException when given the same throwable,
        // so self-suppression is skipped.
        if (e != exception) {
            e.addSuppressed(exception);
        }
    }

    public static SecretKeySpec deriveAesKey(
            byte[] key,
            byte[] seed,
            byte[] salt,
            byte[] extend
    ) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // extend is not length-checked; it becomes the PBE salt below.
        if (key.length != 16 || seed.length != 16 || salt.length != 16) {
            throw new IllegalArgumentException("invalid data for generating the key.");
        }

        key = key.clone(); // the caller's array stays as it was
        // Each byte is shifted left by 4, XORed with seed, shifted right by 6 with sign fill, then
        // XORed with salt.
        shiftBytes(key, -4);
        byte[] crypted = xorBytes(key, seed);
        shiftBytes(crypted, 6);

        crypted = xorBytes(crypted, salt);
        // The resulting string supplies the password characters for the key spec.
        String hexDict = HexCodec.encodeHex(crypted);

        SecretKeyFactory factory = SecretKeyFactory.getInstance("");
        // Requests 5000 iterations and a 128-bit output, which is then wrapped as an AES key.
        KeySpec spec = new PBEKeySpec(hexDict.toCharArray(), extend, 5000, 128);
        SecretKey key2 = factory.generateSecret(spec);
        SecretKeySpec key3 = new SecretKeySpec(key2.getEncoded(), "AES");
        return key3;
    }

    /**
     * @brief 释放接口
     */
    @Override
    public void release() {

    }
}
