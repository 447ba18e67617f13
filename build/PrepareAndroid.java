// Build step run by exec-maven-plugin in generate-sources (see pom.xml):
// unpacks the AARs' classes into the class paths, mirrors the sources that are in the build
// (src/main/java less build/pending.txt, or the list given as the third argument), runs aapt to make R and target/resources.ap_,
// and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Runs once per build from main; the static paths that main assigns are read by unpack and
 * mirrorSources, so those methods depend on main having run first.
 */
public class PrepareAndroid {
    static Path base, target, pendingList;

    public static void main(String[] args) throws Exception {
        // Argument 0 is the project root (default: the working directory), argument 1 is the
        // output directory (default: root/target), and argument 2 is the excluded-sources list;
        // the first two are made absolute, but a relative third argument is resolved against the
        // working directory.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = args.length > 1 ? Paths.get(args[1]).toAbsolutePath() : base.resolve("target");
        pendingList = args.length > 2 ? Paths.get(args[2]) : base.resolve("build/pending.txt");
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // The library's own package is seeded first, so an R class is always generated for it and
        // an AAR declaring that same package does not add its res folder.
        packages.add("com.galsatra.framelib");
        // This must run before the aapt command is built, because it fills resDirs and packages
        // from each AAR; test AARs only contribute classes, so null lists are passed for them.
        unpack(target.resolve("aars"), target.resolve("classes"), resDirs, packages);
        unpack(target.resolve("test-aars"), target.resolve("test-classes"), null, null);
        mirrorSources();
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // aapt regenerates R sources under gen (-J, with package directories from -m) for the
        // manifest package, and packs the compiled resources into resources.ap_ (-F), compiled
        // against the framework resource APK given with -I.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // Library res folders follow the app's own -S in sorted AAR order; with
        // --auto-add-overlay, a resource that only a later folder defines is added instead of
        // causing an error.
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        cmd.add("--extra-packages");
        // The packages are joined with colons, and one R class is written per listed package; for
        // example, the seed package plus two AAR packages yields three R classes sharing the same
        // ids.
        cmd.add(String.join(":", packages));
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // aapt writes to this process's console, and a nonzero exit stops the build before the
        // test config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The app's Manifest class is a source file of its own (src/main/java).
        Files.deleteIfExists(gen.resolve("com/rallenor/hahaxiaoyuan/Manifest.java"));
        // Robolectric reads this classpath resource to find the manifest, the packaged resources
        // and the package whose R to use; the values are absolute paths on this machine.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String text = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.rallenor.hahaxiaoyuan\n";
        Files.write(config, text.getBytes("UTF-8"));
    }

    /** Unzips each AAR's classes.jar and libs/*.jar into classes; keeps its res and package for aapt. */
    static void unpack(Path aars, Path classes, List<Path> resDirs, List<String> packages) throws IOException {
        // An absent directory means there are no AARs of that kind: nothing is created and the
        // lists are left unchanged.
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(classes);
        List<Path> list = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path a : ds) list.add(a);
        }
        // Sorting by file name keeps the results the same on every run: a later AAR's class file
        // replaces an earlier one at the same path, and res folders are passed in this order.
        Collections.sort(list);
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // Resources land in target/aar-res/<name>; files from a previous run are overwritten
            // but never removed.
            Path out = target.resolve("aar-res/" + name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                Enumeration<? extends ZipEntry> en = zip.entries();
                while (en.hasMoreElements()) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Nested jars are streamed straight from the AAR and expanded into classes;
                    // other entries, such as assets, are ignored.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unzip(new ZipInputStream(in), classes);
                        }
                    } else if (resDirs != null && (n.startsWith("res/") || n.equals("AndroidManifest.xml"))) {
                        Path dest = out.resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            // Test AARs stop here, since none of their resources were extracted.
            if (resDirs == null) continue;
            Path res = out.resolve("res");
            Path manifest = out.resolve("AndroidManifest.xml");
            // An AAR without res adds no -S. The package is taken from the first package="..."
            // match in the manifest text, and an already known package is skipped, so the first
            // AAR by name that declares a package wins.
            if (Files.isDirectory(res) && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                if (m.find() && !packages.contains(m.group(1))) {
                    resDirs.add(res);
                    packages.add(m.group(1));
                }
            }
        }
    }

    /**
     * Expands each file entry into dir, skipping directories and META-INF, and skips any entry
     * whose normalized path lies outside dir; dir is compared as passed, so it must already be
     * normalized. Files.copy stops at the end of the current entry.
     */
    static void unzip(ZipInputStream zin, Path dir) throws IOException {
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path dest = dir.resolve(e.getName()).normalize();
            if (!dest.startsWith(dir)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Copies src/main/java less the files listed in build/pending.txt into target/src-in. */
    static void mirrorSources() throws IOException {
        // Lines are trimmed and blank lines are ignored; a missing list means every source is
        // mirrored.
        Set<String> pending = new HashSet<>();
        Path list = pendingList;
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                if (!line.trim().isEmpty()) pending.add(line.trim());
            }
        }
        Path src = base.resolve("src/main/java");
        Path mirror = target.resolve("src-in");
        Set<Path> wanted = new HashSet<>();
        try (java.util.stream.Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Pending entries are matched as root-relative paths with forward slashes, such as
                // src/main/java/a/B.java, whatever the platform separator is.
                String rel = base.relativize(f).toString().replace(File.separatorChar, '/');
                if (pending.contains(rel)) continue;
                Path dest = mirror.resolve(src.relativize(f));
                wanted.add(dest);
                // A file whose modification time and size both match is not copied again;
                // COPY_ATTRIBUTES carries the source time over, so this check holds on the next
                // run.
                if (Files.exists(dest) && Files.getLastModifiedTime(dest).equals(Files.getLastModifiedTime(f))
                        && Files.size(dest) == Files.size(f)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // This second pass deletes mirrored files that are no longer wanted, such as newly pending
        // or deleted sources; emptied directories are left in place.
        if (Files.isDirectory(mirror)) {
            try (java.util.stream.Stream<Path> s = Files.walk(mirror)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    if (!wanted.contains(f)) Files.delete(f);
                }
            }
        }
    }
}
