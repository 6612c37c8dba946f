/*
 * Turns one package entry of a source config into a copy that carries the installed version name,
 * and appends it to the package list of the target builder it was given. It asks the
 * PackageManager of the owner's Context about each name, so one instance is applied to every entry
 * of a list in turn.
 */
package unnamed;

import android.content.pm.PackageInfo;
import com.google.protobuf.Internal;
import android.content.pm.PackageManager;

import java.util.function.Consumer;


public final class PackageVersionFiller
implements Consumer {
    public final ReportBuilderImpl owner;
    public final MessageBuilder builder;

    public PackageVersionFiller(ReportBuilderImpl reportBuilderImpl, MessageBuilder messageBuilder) {
        this.owner = reportBuilderImpl;
        this.builder = messageBuilder;
    }

    /**
     * Passes straight to the default andThen of Consumer.
     */
    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object object) {
        StringPairMessage source = (StringPairMessage)object;
        MessageBuilder entryBuilder = StringPairMessage.DEFAULT_INSTANCE.newBuilderForType();
        String packageName = source.first;
        entryBuilder.ensureMutable();
        StringPairMessage stringPairMessage = (StringPairMessage)entryBuilder.instance();
        packageName.getClass();
        stringPairMessage.first = packageName;
        String lookupName = source.first;
        ReportBuilderImpl owner = this.owner;
        String versionName;
        block5 : {
            PackageInfo packageInfo;
            try {
                // Flags 0 asks for the basic package info only.
                packageInfo = owner.context.getPackageManager().getPackageInfo(lookupName, 0);
                ((auf)((auf)ReportBuilderImpl.LOG.c()).H(74)).u("Exact packageName: %s, versionName:%s", lookupName, packageInfo.versionName);
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                nameNotFoundException.printStackTrace();
                // A package that is not installed is not an error here: its entry is kept with an
                // empty version name.
                versionName = "";
                break block5;
            }
            // A package without a versionName also gets an empty string, so second is never null.
            versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
        }
        MessageBuilder targetBuilder = this.builder;
        entryBuilder.ensureMutable();
        stringPairMessage = (StringPairMessage)entryBuilder.instance();
        versionName.getClass();
        stringPairMessage.second = versionName;
        StringPairMessage entry = (StringPairMessage)entryBuilder.build();
        targetBuilder.ensureMutable();
        ExtractionConfig extractionConfig = (ExtractionConfig)targetBuilder.instance();
        ExtractionConfig defaultConfig = ExtractionConfig.DEFAULT_INSTANCE;
        entry.getClass();
        Internal.ProtobufList packages = extractionConfig.packages;
        // An unmodifiable list is swapped for a mutable copy with twice its size as capacity, so 3
        // entries give room for 6 and an empty list asks for 0.
        if (!packages.isModifiable()) {
            extractionConfig.packages = packages.mutableCopyWithCapacity(packages.size() * 2);
        }
        extractionConfig.packages.add(entry);
    }
}
