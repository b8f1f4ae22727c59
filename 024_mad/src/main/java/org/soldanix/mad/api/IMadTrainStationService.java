/*
 * Declares MadTrainStation reads: two record-filtered lists and a single lookup by name.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadTrainStation;

import java.util.List;

public interface IMadTrainStationService {


    /**
     * The parameter is named agyTypeCode but is typed as MadTrainStation.
     */
    List<MadTrainStation> list(MadTrainStation agyTypeCode);

    MadTrainStation getStationByName(String value);

    List<MadTrainStation> selectTrainStation(MadTrainStation record);


}
