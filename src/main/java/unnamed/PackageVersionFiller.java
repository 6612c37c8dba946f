package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.function.Consumer;


/**
 * Consumer run once per package entry of a source ExtractionConfig. It appends a copy holding the
 * package name and its installed version name to the config under construction in builder.
 */
public final class PackageVersionFiller
implements Consumer {
    public final ReportBuilderImpl owner;
    public final bgo builder;

    public PackageVersionFiller(ReportBuilderImpl reportBuilderImpl, bgo messageBuilder) {
        this.owner = reportBuilderImpl;
        this.builder = messageBuilder;
    }

    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object object) {
        StringPairMessage source = (StringPairMessage)object;
        bgo entryBuilder = StringPairMessage.DEFAULT_INSTANCE.i();
        String packageName = source.first;
        entryBuilder.g();
        StringPairMessage stringPairMessage = (StringPairMessage)entryBuilder.b;
        // A null package name throws here, before the package lookup is attempted.
        packageName.getClass();
        stringPairMessage.first = packageName;
        String lookupName = source.first;
        ReportBuilderImpl owner = this.owner;
        String versionName;
        block5 : {
            PackageInfo packageInfo;
            try {
                packageInfo = owner.context.getPackageManager().getPackageInfo(lookupName, 0);
                ((auf)((auf)ReportBuilderImpl.LOG.c()).H(74)).u("Exact packageName: %s, versionName:%s", lookupName, packageInfo.versionName);
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                nameNotFoundException.printStackTrace();
                // A package not installed on this device keeps its entry with an empty version
                // name, so one missing app does not abort the report.
                versionName = "";
                break block5;
            }
            versionName = packageInfo.versionName;
        }
        bgo targetBuilder = this.builder;
        entryBuilder.g();
        stringPairMessage = (StringPairMessage)entryBuilder.b;
        versionName.getClass();
        stringPairMessage.second = versionName;
        StringPairMessage entry = (StringPairMessage)entryBuilder.c();
        targetBuilder.g();
        ExtractionConfig extractionConfig = (ExtractionConfig)targetBuilder.b;
        ExtractionConfig defaultConfig = ExtractionConfig.DEFAULT_INSTANCE;
        entry.getClass();
        bgv packages = extractionConfig.packages;
        if (!packages.c()) {
            extractionConfig.packages = bgr.q(packages);
        }
        extractionConfig.packages.add(entry);
    }
}
