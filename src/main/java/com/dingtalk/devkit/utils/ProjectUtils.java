/*
 * Answers questions about the open project's layout from files on disk: whether it is an Android
 * Gradle project, where the SDK lives, which child folder is the bundle module, and the bundle id
 * and package read from that module's XML files. A bundle module is a direct child folder of the
 * project base path that holds src/main/resources/META-INF/bundle.xml. The scans that look for one
 * take the first match in File.listFiles order, which the JDK does not fix. XML files are read
 * through the IDE's PSI, and the bundle id and manifest package are kept in static fields shared
 * across projects.
 */
package com.dingtalk.devkit.utils;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.IOUtils;

public class ProjectUtils {

    /**
     * Static, so it is shared by every project in the JVM; set on the first non-empty id and kept
     * for the project base path it was read from.
     */
    private static String BUNDLE_ID = null;
    /**
     * Compared with project.getBasePath(), so a second project opened in the same JVM does not get
     * the first project's id.
     */
    private static String BUNDLE_ID_BASE_PATH = null;

    public static boolean isAndroidProject(Project project) {
        File root = new File(project.getBasePath());
        if(root.exists() && root.isDirectory()) {
            // Both build.gradle and settings.gradle must sit directly in the base path; a folder
            // with only build.gradle is rejected here but passes isAndroidModule.
            return new File(project.getBasePath() + File.separator + "build.gradle").exists() && new File(project.getBasePath() + File.separator + "settings.gradle").exists();
        }
        return false;

    }

    /**
     * Returns the sdk.dir value from local.properties at the base path, or null when the file, the
     * key or its value is missing.
     */
    public static String getSdkDir(Project project) throws IOException {
        File root = new File(project.getBasePath());
        if(root.exists() && root.isDirectory()) {
            File localPropertiesFile = new File(project.getBasePath() + File.separator + "local.properties");
            if(!localPropertiesFile.exists()) {
                return null;
            }
            String sdkDir = null;
            try (InputStream localPropertiesStream = new FileInputStream(localPropertiesFile);
                 BufferedReader bufferedReader = IOUtils.toBufferedReader(new InputStreamReader(localPropertiesStream))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if(CommonUtils.isEmpty(line)) continue;
                    // Only the first line starting with sdk.dir is looked at; the loop breaks
                    // after it whether or not that line yielded a value.
                    if(!line.trim().startsWith("sdk.dir")) continue;
                    String[] keyValue = line.split("=");
                    // A value that itself contains '=' splits into more than two parts and leaves
                    // sdkDir null, as does an empty value.
                    if(keyValue.length == 2 && !CommonUtils.isEmpty(keyValue[1])) {
                        sdkDir = keyValue[1].trim();
                    }
                    break;
                }
            }

            if(!CommonUtils.isEmpty(sdkDir)) {
                // Undoes properties-file escaping of doubled backslashes and escaped colons, so
                // C\:\\Android\\sdk becomes C:\Android\sdk.
                sdkDir = sdkDir.replace("\\\\", "\\");
                sdkDir = sdkDir.replace("\\:", ":");
            }

            return sdkDir;

        }
        return null;
    }

    public static boolean isAndroidModule(String path) {
        File root = new File(path);
        if(root.exists() && root.isDirectory()) {
            return new File(path + File.separator + "build.gradle").exists();
        }
        return false;
    }

    /**
     * Returns the first non-empty id among root children, in listFiles order, and caches it for the
     * project.
     */
    public static String getDingTalkBundleId(Project project) {
        // A cached id is used only when it was read for this same base path; otherwise the child
        // folders are scanned again.
        if(BUNDLE_ID != null && Objects.equals(project.getBasePath(), BUNDLE_ID_BASE_PATH)) return BUNDLE_ID;
        if(isAndroidProject(project)) {
            File root = new File(project.getBasePath());
            // requireNonNull turns an unlistable base directory into a NullPointerException rather
            // than an empty scan; the other scans here behave the same way.
            for (File item : Objects.requireNonNull(root.listFiles())) {
                if(item.isDirectory()) {
                    String id = getModuleBundleID(project,item.getPath());
                    // Folders without bundle.xml, or whose id tag is missing or empty, are skipped
                    // and the scan moves on to the next child.
                    if(id != null && id.length() > 0) {
                        BUNDLE_ID_BASE_PATH = project.getBasePath();
                        BUNDLE_ID = id;
                        return id;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isDingTalkBundleProject(Project project) {
        if(isAndroidProject(project)) {
            File root = new File(project.getBasePath());
            for (File item : Objects.requireNonNull(root.listFiles())) {
                if(item.isDirectory()) {
                    if(isDingTalkBundleModule(item.getPath())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isDingTalkBundleModule(String path) {
        String bundleXml = path + File.separator + "src" + File.separator + "main" + File.separator + "resources" + File.separator
                + "META-INF" + File.separator + "bundle.xml";
        File file = new File(bundleXml);
        return file.exists();
    }

    public static String getModuleBundleID(Project project, String path) {
        String bundleXml = path + File.separator + "src" + File.separator + "main" + File.separator + "resources" + File.separator
                + "META-INF" + File.separator + "bundle.xml";
        File file = new File(bundleXml);
        // The java.io existence check comes first, then the VFS lookup; either one failing gives
        // null.
        if(!file.exists()) return null;
        final VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(bundleXml);
        if (vf == null) {
            return null;
        }

        XmlFile xmlFile = (XmlFile) PsiManager.getInstance(project).findFile(vf);
        XmlDocument document = xmlFile.getDocument();
        if (document == null) {
            return null;
        }

        XmlTag root = document.getRootTag();
        // Only direct children of the root tag are searched; the first tag named id wins, and its
        // value text is returned as is, with no trimming.
        for (PsiElement element : root.getChildren()) {
            if(element instanceof XmlTag) {
                XmlTag node = (XmlTag) element;
                if(node.getName().equals("id")) {
                    return node.getValue().getText();
                }
            }
        }
        return null;
    }

   /**
    * Precondition: the directory lies strictly below a src/main/java folder, and the first
    * occurrence of that text in the path is the one used.
    */
   public static String getFilePackageName(PsiDirectory directory) {
        String dirPath = directory.getVirtualFile().getPath();
        String path = dirPath.replace("/",".");
        String preText = "src.main.java";
        // The start index skips src.main.java plus the dot after it: /w/app/src/main/java/com/acme
        // becomes .w.app.src.main.java.com.acme, and the substring gives com.acme.
        int preIndex = path.indexOf(preText) + preText.length() + 1;
        path = path.substring(preIndex);
        return path;
    }

    /**
     * Returns the first bundle module folder among the base path's direct children, or null when
     * the project is not an Android project or has none.
     */
    public static String getBundleModuleBasePath(Project project) {
        if(isAndroidProject(project)) {
            File root = new File(project.getBasePath());
            for (File item : Objects.requireNonNull(root.listFiles())) {
                if(item.isDirectory()) {
                    if(isDingTalkBundleModule(item.getPath())) {
                        return item.getPath();
                    }
                }
            }
        }
        return null;
    }

    public static String getModuleBasePath(PsiDirectory directory) {
        // 最多向上查找 15 级
        PsiDirectory temp = directory;
        // Iteration 0 checks the starting directory itself, so a module root returns its own path;
        // reaching the file-system root first gives null.
        for (int i = 0; i < 15; i++) {
            if(temp == null) {
                return null;
            }
            if(isDingTalkBundleModule(temp.getVirtualFile().getPath())) {
                return temp.getVirtualFile().getPath();
            }
            temp = temp.getParent();
        }
        return null;
    }

    public static String findModuleBundleXmlFile(PsiDirectory directory) {
        String basePath = ProjectUtils.getModuleBasePath(directory);
        if (basePath == null) {
            return null;
        }
        // This is the same layout isDingTalkBundleModule checks, so the file existed when
        // getModuleBasePath matched the module.
        return basePath + File.separator + "src" + File.separator + "main" + File.separator + "resources" + File.separator
                + "META-INF" + File.separator + "bundle.xml";
    }

    /**
     * Cached after a successful read and returned for every later call with the same modulePath;
     * another module's manifest is read anew.
     */
    private static String PACKAGE_NAME = null;
    private static String PACKAGE_MODULE_PATH = null;

    public static String getModulePackageName(Project project,String modulePath) {
        // A cache hit needs a non-empty stored name and the same modulePath; an empty package
        // attribute is stored but read again on the next call.
        if (!CommonUtils.isEmpty(ProjectUtils.PACKAGE_NAME) && Objects.equals(modulePath, PACKAGE_MODULE_PATH)) {
            return ProjectUtils.PACKAGE_NAME;
        }

        String manifestPath = FileUtils.join(modulePath, "src", "main", "AndroidManifest.xml");
        final VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(manifestPath);
        if (vf == null) {
            return null;
        }
        XmlFile xmlFile = (XmlFile) PsiManager.getInstance(project).findFile(vf);
        XmlDocument document = xmlFile.getDocument();
        if (document == null) {
            return null;
        }

        XmlTag root = document.getRootTag();
        XmlAttribute packageAttr = root.getAttribute("package");
        if (packageAttr == null) {
            return null;
        }
        // Both fields are written only here, after a package attribute was found, so a failed read
        // leaves the previous module's cache in place.
        ProjectUtils.PACKAGE_MODULE_PATH = modulePath;
        ProjectUtils.PACKAGE_NAME = packageAttr.getValue();
        return PACKAGE_NAME;
    }

    public static String getModuleJavaPackageFilePath(Project project) {
        String modulePath = getBundleModuleBasePath(project);
        String packageName = getModulePackageName(project,modulePath);
        if (packageName == null) {
            return null;
        }
        // The package's dots become File.separator, so package com.acme.demo is appended as com,
        // acme, demo folders under the module's src/main/java; whether that folder exists is left
        // to the caller.
        return FileUtils.join(modulePath, "src", "main", "java", packageName.replace(".", File.separator));
    }

    public static String getModuleBundleXmlFilePath(Project project) {
        String modulePath = getBundleModuleBasePath(project);
        if(CommonUtils.isEmpty(modulePath)) return null;
        return FileUtils.join(modulePath,"src","main","resources","META-INF","bundle.xml");
    }

    /**
     * Reads the id from the first bundle module's bundle.xml; unlike getModuleBundleID it checks
     * the root tag for null, looks only at sub tags, and neither uses nor fills the BUNDLE_ID
     * cache.
     */
    public static String getBundleId(Project project) {
        String bundleXmlFilePath = getModuleBundleXmlFilePath(project);
        if(CommonUtils.isEmpty(bundleXmlFilePath)) return null;
        final VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(bundleXmlFilePath);
        if (vf == null) {
            return null;
        }
        XmlFile xmlFile = (XmlFile) PsiManager.getInstance(project).findFile(vf);
        XmlDocument document = xmlFile.getDocument();
        if (document == null) {
            return null;
        }
        XmlTag rootTag = document.getRootTag();
        if (rootTag == null) {
            return null;
        }
        XmlTag[] subTags = rootTag.getSubTags();
        if(subTags != null && subTags.length > 0) {
            for (XmlTag subTag : subTags) {
                if(subTag != null && "id".equals(subTag.getName())) {
                    return subTag.getValue().getText();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static List<String> getSubBundleModules(Project project) {
        List<String> paths = new ArrayList<>();

        if(isAndroidProject(project)) {
            File root = new File(project.getBasePath());
            // A base path that cannot be listed gives null, while a non-Android project gives an
            // empty list, so callers must handle both.
            if(root.listFiles() == null) return null;
            for (File item : Objects.requireNonNull(root.listFiles())) {
                if(item.isDirectory()) {
                    if(isDingTalkBundleModule(item.getPath())) {
                        paths.add(item.getPath());
                    }
                }
            }
        }
        return paths;
    }

    public static File getDebFile(String bundleModule) {
        File root = new File(FileUtils.join(bundleModule,"build","outputs","bundle"));
        // Returns the first file ending in .deb in build/outputs/bundle, in listFiles order, or
        // null when that folder is missing or holds none.
        if(root.listFiles() == null) return null;
        for (File item : Objects.requireNonNull(root.listFiles())) {
            if(item.isFile() && item.getName().endsWith(".deb")) {
                return item;
            }
        }
        return null;
    }


}
