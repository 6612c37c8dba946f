// Held by ValueTransformer.apply in the first commit, moved here verbatim, out of the build: the
// case calls ListUtils.fromContext, which no class of the tree defines. RechargeConfig creates this
// case for RechargeManager, an older twin that stays out of the build too.
package unnamed;

final class ValueTransformer$OutOfBuild {
            case 6:
                return ListUtils.fromContext((Context) obj);
}
