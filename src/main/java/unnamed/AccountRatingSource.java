/*
 * Supplies the account rating as an Observable of KOptional values.
 */
package unnamed;

import com.talvevan.fazonplus.model.AccountRating;
import utils.KOptional;

public interface AccountRatingSource {

    io.reactivex.Observable<KOptional<AccountRating>> observeRating();
}
