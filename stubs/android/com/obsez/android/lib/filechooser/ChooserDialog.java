// Stand-in for the file chooser library com.obsez.android.lib.filechooser, which no package registry serves; it has only the members the app calls.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A list dialog of the files under the start folder (its sub-folders included) that pass the
 * filter. Choosing one hands its path and file to the chosen listener.
 */
public class ChooserDialog {

    /**
     * Told the file the user picked.
     */
    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private Context context;
    private boolean dirOnly;
    private boolean allowHidden;
    private String[] suffixes = new String[0];
    private File startFile;
    private Result result;
    private AlertDialog dialog;

    public ChooserDialog() {
    }

    public ChooserDialog with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * @param dirOnly     list folders only
     * @param allowHidden list files and folders whose names start with a dot too
     * @param suffixes    file name endings (without the dot) a listed file must have; none lists all
     */
    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... suffixes) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        this.suffixes = suffixes == null ? new String[0] : suffixes;
        return this;
    }

    public ChooserDialog withStartFile(String startFile) {
        this.startFile = new File(startFile);
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    /**
     * Lists the files now and makes the dialog; show() puts it on screen.
     */
    public ChooserDialog build() {
        List<File> files = new ArrayList<>();
        collect(startFile, files);
        Collections.sort(files);

        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = startFile.toURI().relativize(files.get(i).toURI()).getPath();
        }

        dialog = new AlertDialog.Builder(context)
                .setTitle(startFile.getAbsolutePath())
                .setItems(names, (d, which) -> {
                    File chosen = files.get(which);
                    d.dismiss();
                    if (result != null) {
                        result.onChoosePath(chosen.getAbsolutePath(), chosen);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.dismiss())
                .create();
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
        return this;
    }

    private void collect(File folder, List<File> out) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!allowHidden && child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (dirOnly) {
                    out.add(child);
                }
                collect(child, out);
            } else if (!dirOnly && hasSuffix(child)) {
                out.add(child);
            }
        }
    }

    private boolean hasSuffix(File file) {
        if (suffixes.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (name.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
