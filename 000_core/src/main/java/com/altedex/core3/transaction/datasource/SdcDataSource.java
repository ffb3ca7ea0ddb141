package com.altedex.core3.transaction.datasource;

import org.springframework.jdbc.datasource.DelegatingDataSource;

/**
 * The application's data source, handing on to its target data source.
 */
public class SdcDataSource extends DelegatingDataSource {

}
