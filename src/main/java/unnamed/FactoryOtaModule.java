/*
 * Sets up the diagnosis collector for factory OTA, whose output is named factoryota. The
 * constructor null-checks each dependency and passes all of them except otaUtils to
 * DiagnosisCollector. getFiles returns a new two-element list of Function1 entries on each call,
 * the second of them bound to this instance.
 */
package unnamed;

import android.content.Context;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FactoryOtaModule extends DiagnosisCollector {
  public static final LoggerFactory logger = LoggerFactory.getLogger("acy");

  @Inject
  public FactoryOtaModule(
          @ApplicationContext Context context,
          LogcatCollectorApi logcatCollectorApi,
          BugreportCollectorApi bugreportCollectorApi,
          Clock clock,
          OtaUtils otaUtils,
          DiagnosisReporter diagnosisReporter,
          ListeningExecutorService executorService
  ) {
    super(
            Objects.requireNonNull(context),
            Objects.requireNonNull(logcatCollectorApi),
            Objects.requireNonNull(bugreportCollectorApi),
            Objects.requireNonNull(clock),
            Objects.requireNonNull(diagnosisReporter),
            Objects.requireNonNull(executorService)
    );
    // A null otaUtils still fails construction, though no field holds it.
    Objects.requireNonNull(otaUtils);
  }

  @Override
  public final String getDiagnosisName() {
    return "factoryota";
  }

  @Override
  public final List getFiles() {
    return CollectionsKt.listOf(new Function1[]{
            new IndexedFunction(0),
            new DispatchFunction(this, 1)
    });
  }
}
