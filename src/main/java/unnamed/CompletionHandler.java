package unnamed;

/**
 * One class covers three actions, chosen by kind: 0 resets a ProvisioningListener, 1 calls
 * cancel(false), and anything else completes target with bwj.a.
 */
public final class CompletionHandler implements bzd {

    private final int kind;

    final Object target;

    public CompletionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        bwj result;
        switch (this.kind) {
            case 0:
                ((ProvisioningListener) this.target).reset();
                result = bwj.a;
                break;
            case 1:
                ((Cancellable) this.target).cancel(false);
                result = bwj.a;
                break;
            default:
                result = bwj.a;
                ((bxs) this.target).e(result);
                break;
        }
        return result;
    }
}
