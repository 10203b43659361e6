package tortador.toptoshirou.com.modelFB;

/**
 * Holds flag and amount strings in one declaration, so the commas separate fields. Seven of the
 * eight IsPro flags have a matching AmountPro field. IsProInjectableContraceptive has no AmountPro
 * partner, and proHardSoilBlast has no IsPro flag. All values are strings, so flags and amounts
 * need parsing.
 */
public class ProjectPlant {
    public String
            IsProNaturalFertilizer,
            IsProFertilizerRound1,
            IsProFertilizerRound2,
            IsProFertilizerRound3,
            IsProDolomite,
            IsProFoliarFertilizer,
            IsProWatering,
            IsProInjectableContraceptive,
    AmountProNaturalFertilizer,
            AmountProFertilizerRound1,
            AmountProFertilizerRound2,
            AmountProFertilizerRound3,
            AmountProDolomite,
            AmountProFoliarFertilizer,
            AmountProWatering,
    ProInjectableContraceptive,
            proHardSoilBlast;
}
