/*
 * Holds the filters for the command that lists Cloud Hadoop Notebook image products, mirroring the
 * Cloud Hadoop image list options field for field. JCommander fills the four optional String
 * fields, each null when its flag is absent, and the handler reads them through the getters.
 * Nothing here validates the values or how they combine.
 */
package com.rennedex.api.cli.vhadoop.options;

import com.beust.jcommander.Parameter;
import com.rennedex.api.cli.common.model.CommandOption;

public class GetCloudHadoopNotebookImageProductListOptions extends CommandOption {
    @Parameter(names = "--regionCode", description = "리전코드", required = false)
    private String regionCode;

    /**
     * Notebook image product code to look up; null when this filter is not given.
     */
    @Parameter(names = "--productCode", description = "조회할 Cloud Hadoop Notebook 이미지 상품 코드", required = false)
    private String productCode;

    /**
     * Notebook image product code to exclude; it can be set together with productCode, and no
     * conflict between them is checked here.
     */
    @Parameter(names = "--exclusionProductCode", description = "제외할 Cloud Hadoop Notebook 이미지 상품 코드", required = false)
    private String exclusionProductCode;
    
    /**
     * Optional generation filter, passed through as text unchecked.
     */
    @Parameter(names = "--generationCode", description = "Generation Code", required = false)
    private String generationCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getGenerationCode() {
		return generationCode;
	}

	public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getExclusionProductCode() {
        return exclusionProductCode;
    }

    public void setExclusionProductCode(String exclusionProductCode) {
        this.exclusionProductCode = exclusionProductCode;
    }

	public void setGenerationCode(String generationCode) {
		this.generationCode = generationCode;
	}
}
