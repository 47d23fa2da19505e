package com.xl.basic.modules.business.vcoin;

/**
 * Default vcoin service.
 */
public class DefaultVcoinService implements VcoinService {

}
