/*
 * Models one piece on the game grid: its type, tile, row and column, which of its eight ring
 * positions carry a rope, a randomly picked animal with an idle or smiling animation, and an angle
 * that drives a circular drifting offset. checkArroundObjects reads the shared
 * Background.backAreaObjectMap and MainObject.usedArea to pair each rope with a rope on the
 * neighbouring piece that faces back, and switches both pieces to the smiling frames when they
 * match. setAnimalFromLevel must run before the smile, frame or update calls, since it creates the
 * animation those use. initFlowin must run before flowing, because it allocates the array that
 * flowing writes into.
 */
package sk.minotra.game;

import simple.debug.DebugOutput;

import sk.minotra.tt.Common;
import sk.minotra.util.RandomNum;

public class Objects{

	private int iType;//typ objectu
	private int iH;//u ktory riadok v array je objekt
	private int iW;//u ktory stlpec v array je objekt
	private int iTile;//cislo obrazka
	private final int FLOWING = 2;
	private final int FLOWING_HALF = 1;
	private int[] iFlowin;//automaticky pohyb objectu
	private boolean[] bRingRopes;//indikacia miest na ktorych moze byt povrazok
	/**
	 * Offsets as {column, row} for the eight neighbours; index i and 7-i are always opposite
	 * directions, e.g. 1 is {0,-1} and 6 is {0,1}, which checkArroundObjects relies on.
	 */
	private int[][] iRopesConnectionPositions = {{-1,-1},{0,-1},{1,-1},{-1,0},{1,0},{-1,1},{0,1},{1,1}};//position xy
	private int iAnimal;
	private Animation pAnimationAnimal;
	/**
	 * Frame lists for the idle state and the smiling state, used by resetSmile and setSmile
	 * respectively.
	 */
	private int[] iAnimFrameFirst = {1,1,0,1,1};
	private int[] iAnimFrameSec = {2,2,3,2,2};
	private boolean[] bRopesConnections;//indikacia toho na ktory ring je povrazok pripojeny
	int ourAngle;// uhol pre pohyb po kruznici
	private boolean bAllConnectionsComplete;
	private boolean bSmile;//true ak je spojenie
	private int iWaveType;
	public Objects(int iType,int iW,int iH,int iTile){
		this.iType = iType;
		this.iH = iH;
		this.iW = iW;
		this.iTile = iTile;
	}
	
	/**
	 * Only this constructor allocates the rope arrays and sets the no-wave marker -1;
	 * setObjectRopes, copy and checkArroundObjects index those arrays.
	 */
	public  Objects(){
		iWaveType = -1;
		bAllConnectionsComplete = false;
		bSmile = false;
		bRingRopes = new boolean[8];
		bRopesConnections = new boolean[8];
		for (int i=0;i<bRopesConnections.length;i++){
			bRingRopes[i] = false;
			bRopesConnections[i] = false;
		}
	}	
	public int getType(){
		return iType;
	}
	
	public int getWposition(){
		return iW;	
	}
	
	public int getHposition(){
		return iH;	
	}
	
	public int getTile(){
		return iTile;
	}
	
	public void setHposition(int iH){
		this.iH = iH;
	}
	
	public void setWposition(int iW){
		this.iW = iW;	
	}
	
	public void setType(int iType){
		this.iType = iType;
	}
	
	/**
	 * Copies the first eight flags from the argument, so it must hold at least eight entries; the
	 * caller's array itself is not kept.
	 */
	public void setObjectRopes(boolean[] bRopes){
		for(int i=0;i<bRingRopes.length;i++){
			bRingRopes[i] = bRopes[i];
		}	
	}
	
	public boolean getSmile(){
		return bSmile;
	}
	
	public void setSmile(){
		bSmile = true;
		pAnimationAnimal.setAnimation(iAnimFrameSec, 3, true);
	}
	
	public void resetSmile(){
		bSmile = false;
		pAnimationAnimal.setAnimation(iAnimFrameFirst, 3, true);
	}
	
	public boolean getAllConnectionComplete(){
		return bAllConnectionsComplete;
	}
	
	public int getFrame(){
		return pAnimationAnimal.getFrame();
	}
	
	/**
	 * Clears this piece's smile and randomizes its angle first, then does the same to each
	 * neighbour it looks at, so only pairs matched during this call end up smiling with angle
	 * zero. A rope pointing off the grid is skipped and does not fail the check. A rope toward an
	 * empty cell makes the result false, but scanning continues. A neighbour without the facing
	 * rope returns false at once, leaving later ropes unchecked.
	 */
	public boolean checkArroundObjects(){
		bAllConnectionsComplete = false;
		resetSmile();
		setRandomAngle();
		boolean bRet = true;
		Background.printbackAreaObjectMap();
		for(int i=0;i<bRingRopes.length;i++){
			if (bRingRopes[i]){
				DebugOutput.traceNoIndent(100, "Objects", "ropes i:" + i + "," + bRingRopes[i]);
				int iWShift = iRopesConnectionPositions[i][0];
				int iHShift = iRopesConnectionPositions[i][1];
				DebugOutput.traceNoIndent(100, "Objects", "iH+iHShift:" + (iH+iHShift)+ ", iW+iWShift:" + (iW+iWShift));
				DebugOutput.traceNoIndent(100, "Objects", "iH:" + iH + " iHShift:" +iHShift+ ", iW:" + iW + " iWShift:" +iWShift);
				int iHCheckObject = iH+iHShift;
				int iWCheckObject = iW+iWShift;
				if (iHCheckObject<Game.COUNT_H && iHCheckObject>=0){ 
					if (iWCheckObject<0 || iWCheckObject>7){
						continue;
					}
				}else{
					continue;
				}
				DebugOutput.traceNoIndent(100, "Objects", "check Objects");
				// The bounds above keep this lookup on the 10-row by 8-column map; a neighbour off
				// the grid is skipped rather than failing the whole check.
				int iObject = Background.backAreaObjectMap[iHCheckObject][iWCheckObject];// u ktoreho objectu sa pozera
				if (iObject != MainObject.NO_POSITION){
					DebugOutput.traceNoIndent(100, "Objects", "iObject:" +iObject);
					MainObject.usedArea[iObject].resetSmile();
					MainObject.usedArea[iObject].setRandomAngle();
					boolean bRopes[] = MainObject.usedArea[iObject].getObjecRopes();
					// 7-i picks the neighbour's ring that points back at this piece.
					if (bRopes[7-i]){//ak sa nachadza na protilahlom ringu
					  	DebugOutput.traceNoIndent(100, "Objects", "object true on position w:" + iWShift+" h:"+iHShift);
						MainObject.usedArea[iObject].setSmile();
						MainObject.usedArea[iObject].resetAngle();
						setSmile();
						this.resetAngle();
					}else{//ak nemaju oba povrazky ktorymi sa pozeraju do seba
						return false;
					}
				}else{
					bRet = false;
				}
			}	
		}
		if (bRet)
			bAllConnectionsComplete = true;
		return bAllConnectionsComplete;
	}
	
	public void resetAngle(){
		ourAngle = 0;
	}
	
	public boolean[] getObjecRopes(){
		return bRingRopes;
	}

	/**
	 * Takes grid data, wave, animal and rope flags, but leaves smile, connection state, angle,
	 * flow and animation untouched.
	 */
	public void copy(Objects obj){
			iType = obj.iType;
			iH = obj.iH;
			iW = obj.iW;
			iTile = obj.iTile;
			iWaveType = obj.iWaveType;
			iAnimal = obj.iAnimal; 
			for(int i=0;i<bRingRopes.length;i++){
				bRingRopes[i] = obj.bRingRopes[i];
			}	
	}
	
	public void initFlowin() {
		iFlowin = new int[2];
		ourAngle = RandomNum.getRandomUInt(360);//360 degrees
		DebugOutput.traceNoIndent(100, "Objects", " iFlowin[0]:" + iFlowin[0] +" iFlowin[1]:" + iFlowin[1]);
	}

	public void setRandomAngle() {
		ourAngle = RandomNum.getRandomUInt(360);//360 degrees
	}

	/**
	 * Writes the x and y offsets for the current angle into iFlowin, then steps 15 degrees, so 24
	 * calls make a full circle; the modulo keeps the lookup in 0 to 359 while ourAngle itself
	 * keeps growing.
	 */
	public void flowing(){
		iFlowin[0] = (Common.getArcX(ourAngle%360 ,0));
		iFlowin[1] = (Common.getArcY((ourAngle)%360 ,3));
		ourAngle += 15;
	}
	
	/**
	 * Returns the internal array, which flowing overwrites on each call.
	 */
	public int[] getFlow(){
		return iFlowin;
	}
	
	public void setAnimal(int iAnim){
		iAnimal = iAnim;
	}
	
	public void update(){
		pAnimationAnimal.animation();	
	}
	
	private void setAnimation(){
		pAnimationAnimal = new Animation();
		pAnimationAnimal.setAnimation(iAnimFrameFirst,3,true);
		// The period adds 5000 to a random value drawn with bound 10000.
		long lTimePeriod = RandomNum.getRandomUInt(10000)+ 5000;//from 5 to 15 sec
		DebugOutput.traceNoIndent(100, "Objects", "lTimePeriod:"+lTimePeriod);
		pAnimationAnimal.startAnimation(0,false,lTimePeriod);
	}
	
	public void setAnimalFromLevel(int iLevel){	
		int iMaxRandValue;
		// Example: level 5 gives bound 2, level 10 gives 3, and level 15 and above give 5.
		if (iLevel <=5)//do levelu 5
			iMaxRandValue = 2;
		else if (iLevel <15)// od levelu 6-14
			iMaxRandValue = 3;
		else//od levelu 15
			iMaxRandValue = 5;
		DebugOutput.traceNoIndent(100, "Objects", "iMaxRandValue:"+ iMaxRandValue);
		iAnimal = RandomNum.getRandomUInt(iMaxRandValue);
		setAnimation();
		DebugOutput.traceNoIndent(100, "Objects", "set animal:"+iAnimal);
	}
	
	public int getAnimal(){
		return iAnimal;
	}
	
	public void setWaveType(int iWaveType){
		this.iWaveType = iWaveType;
	}
	
	public int getWave(){
		return iWaveType;
	}
	
	/**
	 * -1 means no wave.
	 */
	public boolean isWave(){
		return ((iWaveType != -1)?true:false);
	}
}
