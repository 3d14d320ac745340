// Part of the replacement for the shaded library: the class scanning behind InitApi's initCommand,
// initListener and enableSql.
package cn.galladex.intensify.lib.core;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Finds the plug-in's own classes in a package and its subpackages, in its code source (a class
 * directory or a jar), loaded with its class loader.
 */
public class ClassUtil {

    /**
     * The concrete, non-anonymous classes of the package, sorted by name.
     */
    public static List<Class<?>> getClasses(JavaPlugin plugin, String packageName) {
        String path = packageName.replace('.', '/') + "/";
        List<String> classNames = new ArrayList<>();
        File source;
        try {
            source = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException("cannot locate the classes of " + plugin.getName(), e);
        }
        if (source.isDirectory()) {
            collect(new File(source, path), packageName, classNames);
        } else {
            try (JarFile jarFile = new JarFile(source)) {
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(path) && name.endsWith(".class")) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + source, e);
            }
        }
        classNames.sort(null);
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = plugin.getClass().getClassLoader();
        for (String className : classNames) {
            try {
                Class<?> clazz = Class.forName(className, false, loader);
                if (!clazz.isInterface() && !clazz.isEnum() && !clazz.isAnnotation() && !clazz.isAnonymousClass()
                        && !Modifier.isAbstract(clazz.getModifiers())) {
                    classes.add(clazz);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("cannot load " + className, e);
            }
        }
        return classes;
    }

    private static void collect(File dir, String packageName, List<String> classNames) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, packageName + "." + file.getName(), classNames);
            } else if (file.getName().endsWith(".class")) {
                classNames.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }
}
