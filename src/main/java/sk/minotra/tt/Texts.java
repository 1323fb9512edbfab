/*
 * Supplies the game's localized interface texts and measures and draws text with one shared bitmap
 * font. A static initializer loads the initial resources and builds that font. getString picks a
 * text by the global iLanguage and a numeric ID, and a few texts also depend on
 * Resources.bTouchActivated. The width helpers delegate to the same font that draws, so
 * separateText can word-wrap a string into a Vector of lines whose measured widths match what is
 * drawn. All state is static and shared by every caller.
 */
package sk.minotra.tt;

import java.util.Vector;

import simple.video.BitmapFont;
import simple.video.Graphics;

public class Texts
{
	/**
	 * ID_LOADING shares the value 0 with LANG_ENGLISH, but the two groups are separate number
	 * spaces: ID values are passed to getString or getLang, and LANG values are stored in
	 * iLanguage.
	 */
	public static final int ID_LOADING 			= 0; 
	
	/**
	 * getString compares iLanguage with these values. If iLanguage holds anything outside 0..4, no
	 * block matches and every ID yields "NAN".
	 */
	public static final int LANG_ENGLISH    	= 0;
	public static final int LANG_FRANCAIS      	= 1;
	public static final int LANG_DEUTSCH    	= 2;
	public static final int	LANG_ESPANOL	 	= 3;
	public static final int	LANG_PORTUGUES	 	= 4;		
	
	/**
	 * Each language's switch in getString matches IDs 0 to 11 by numeric literal rather than by
	 * these names, so renumbering one of them means editing every switch as well.
	 */
	public static final int ID_ENABLE_SOUNDS 	= 1;
	public static final int ID_PLAY 			= 2;
	public static final int ID_INSTRUCTIONS 	= 3;
	public static final int ID_QUIT 			= 4;
	public static final int ID_MENU 			= 5;
	public static final int ID_ABOUT 			= 6;
	public static final int ID_MADE_IT 			= 7;
	public static final int ID_GAME_OVER 		= 8;
	public static final int ID_GRATULATIONS 	= 9;
	public static final int ID_MAIN_MENU_QUESTION=10;
	public static final int ID_RESTART 			= 11;
	/**
	 * IDs 12 to 16 are handled only by getLang. getString has no case for them in any language and
	 * returns "NAN".
	 */
	public static final int ID_ENGLISH 			= 12;
	public static final int ID_FRANC 			= 13;
	public static final int ID_DEUTCH 			= 14;
	public static final int ID_ESPANA			= 15;	
	public static final int ID_PORT	 			= 16;
	public static final int ID_LEVEL 			= 17;
	public static final int ID_SCORE 			= 18;
	public static final int ID_TIME  			= 19;
	public static final int ID_TRY_IT  			= 20;   
	/**
	 * In every language, the texts for ID_HELP_BASE_2, ID_HELP_BASE_3 and ID_HELP_START_2_LEVEL_2
	 * change with Resources.bTouchActivated.
	 */
	public static final int ID_HELP_BASE_1  	= 21; 
	public static final int ID_HELP_BASE_2  	= 22; 
	public static final int ID_HELP_BASE_3  	= 23;
	public static final int ID_HELP_BASE_4  	= 24;  
	public static final int ID_HELP_SCREEN  	= 25;
	public static final int ID_HELP_STRAW  		= 26;
	public static final int ID_HELP_FLOW  		= 27;
	public static final int ID_SOUND  			= 28;
	public static final int ID_SOUND_OFF  		= 29;
	public static final int ID_SOUND_ON			= 30;
	public static final int ID_GAME_OVER_NO_ALL_LEVELS  = 31;
	public static final int ID_GAME_OVER_NO_ALL_STARS   = 32;
	public static final int ID_GAME_OVER_ALL_DONE       = 33;
	
	public static final int ID_HELP_START_2_LEVEL_1  	= 34;
	public static final int ID_HELP_START_2_LEVEL_2  	= 35;
	public static final int	ID_HELP_FROG				= 36; 	
	
	/**
	 * getString reads this on every call, so a change affects only strings fetched afterwards.
	 * Strings already fetched keep the old language.
	 */
	public static int iLanguage = Texts.LANG_ENGLISH;
	/**
	 * Set once by the static initializer. The measuring methods and drawTextAtPos all go through
	 * it, so widths computed by separateText agree with drawing.
	 */
	public static BitmapFont pBitmapFont = null;
	
	/**
	 * Runs at class initialization. Reading the static final int constants alone does not trigger
	 * it, because they are compile-time constants. Reading iLanguage or calling a method does.
	 * Resources.loadInitialResources runs before the font image is created.
	 */
	static
	{

	  Resources.loadInitialResources();	
	  pBitmapFont = new BitmapFont( Resources.createImage("/font_menu.png"),
			  FontDef.caFontChar, FontDef.iaFontCharWidth, FontDef.iCharGap );
	}
	
	/**
	 * Ignores iLanguage, so each language name always comes back in its own spelling. For example,
	 * ID_DEUTCH (14) gives "DEUTSCH" even when English is selected. Any other ID gives "NAN".
	 */
	public static String getLang(int iStrID)
	{
		switch(iStrID)
		{
			case ID_ENGLISH: 				return "ENGLISH";
			case ID_FRANC: 					return "FRANÇAIS";
			case ID_DEUTCH: 				return "DEUTSCH";					
			case ID_ESPANA: 				return "ESPAÑOL";
			case ID_PORT: 					return "PORTUGUÊS";									
			default:						return "NAN";
		}
	}	
	
	/**
	 * Only the block whose LANG value equals iLanguage can return a text. An ID with no case in
	 * that block hits default, breaks out, passes the non-matching blocks and ends at return
	 * "NAN". For example, with LANG_DEUTSCH and ID_TIME (19) the result is "ZEIT: ", and with ID
	 * 99 the result is "NAN". The blocks are tested in the order English, French, Spanish, German,
	 * Portuguese, which is not LANG order, but only one of them can match.
	 */
	public static String getString(int iStrID)
	{
		if (iLanguage == LANG_ENGLISH)
		{
			switch(iStrID)
			{
				// In Java a default label can stand first without changing which case matches. Its
				// break leads out of this block.
				default:
					break;
				case 0:	return "LOADING...";
				case 1:	return "ENABLE SOUNDS?";
				case 2: return "PLAY";									
				case 3: return "INSTRUCTIONS";
				case 4:	return "QUIT?";
				case 5:	return "MENU";
				case 6:	return "ABOUT";
				// The '\n' characters here are forced line breaks, which separateText splits on.
				case 7:	return "YOU'VE MADE IT!\nANIMALS ARE RESCUED!";
				case 8:	return "GAME OVER!\nYOU WERE TOO SLOW!\nTRY IT AGAIN.";
				case 9:	return "CONGRATULATIONS!";
				case 10: return "MAIN MENU?";
				case 11: return "RESTART";
				case ID_LEVEL: return "LEVEL";
				// The trailing space in this and ID_TIME keeps anything concatenated after the
				// label apart from it.
				case ID_SCORE: return "SCORE: ";   
				case ID_TIME:  return "TIME: ";
				case ID_TRY_IT:  return "CONNECT THEM!";
				case ID_HELP_BASE_1:  return  "WELCOME!\nARRANGE ANIMALS INTO THE RIGHT PATTERN.";
				// The touch flag is read on each call, so the text follows its current value
				// rather than the value at startup.
				case ID_HELP_BASE_2:  return  (Resources.bTouchActivated)?
						"TAP AN ANIMAL TO SELECT IT." : "MOVE CURSOR -  2, 4, 6 AND 8 OR NAVIG. KEYS.";
				case ID_HELP_BASE_3:  return  (Resources.bTouchActivated)?
						"MOVE AN ANIMAL BY DRAGGING IN THE DESIRED DIRECTION."
						:"SELECT ANIMAL - 5 OR CENTRAL NAVIG. KEY.";
				case ID_HELP_BASE_4:  return  "ANIMALS SLIDE IN THE DIRECTION YOU PUSH THEM.";
				case ID_HELP_SCREEN:  return  "USE HOLES IN FENCES AS SHORTCUTS.";
				case ID_HELP_STRAW:  return    "USE BALES OF STRAW TO HELP SOLVE THE PUZZLE!"; 
				case ID_HELP_FLOW:  return "WATER STREAMS CHANGE THE DIRECTION OF MOTION."; 
				case ID_HELP_FROG:  return "MAKE ANIMALS SWIM OVER FROGS FOR EXTRA TIME."; 
				// Trailing space for the same reason as ID_SCORE, ahead of the OFF or ON text.
				case ID_SOUND:     return"SOUND ";
				case ID_SOUND_OFF:return"OFF";
				case ID_SOUND_ON: return"ON";
				case ID_GAME_OVER_NO_ALL_LEVELS: return"THERE'S JUST A BIT MORE WORK LEFT! GO BACK AND SAVE ALL THE ANIMALS!";										
				case ID_GAME_OVER_NO_ALL_STARS:  return"YOU MADE IT! ANIMALS ARE RESCUED! BUT CAN YOU GET 3 STARS IN EVERY LEVEL?";
				case ID_GAME_OVER_ALL_DONE:   return"YOU ARE A HERO! ALL THE ANIMALS ARE SAFE! AND NOW ITS TIME TO CLEAR UP THE MESS...";
				
				case ID_HELP_START_2_LEVEL_1:  return  "MAKE SURE THE CONNECTING LINES MATCH THE PATTERN.";
				case ID_HELP_START_2_LEVEL_2:  
					return  (Resources.bTouchActivated)?
						"TAP THE QUESTION MARK TO SHOW THE PATTERN AGAIN."
						:"PRESS THE LEFT SOFT KEY TO SHOW THE PATTERN AGAIN.";
			}							
		}
		// Reached after the English block only when iLanguage is not English or the ID had no
		// English case. In the second situation this test and the later ones fail, and the method
		// ends at "NAN".
		if (iLanguage == LANG_FRANCAIS)
		{
			switch(iStrID)
			{
				default:
					break;
				
				case 0: 	return "CHARGEMENT...";
				case 1: 	return "ALLUMER LA MUSIQUE?";
				case 2: 	return "JOUER";
				case 3: 	return "INSTRUCTIONS";
				case 4: 	return "ARRÊTER?";
				case 5: 	return "MENU";
				case 6: 	return "A PROPOS";
				case 7: 	return "VOUS AVEZ RÉUSSI!\nLES ANIMAUX SONT SAUVEZ!";
				case 8: 	return "GAME OVER!\nVOUS AVEZ ÉTAIT TROP LENT!\nESSAYEZ ENCORE UNE FOIS!";
				case 9: 	return "FÉLICITATIONS!";
				case 10: 	return "MENU PRINCIPAL?";
				case 11: 	return "RECOMMENCER";
				case ID_LEVEL: 	return "NIVEAU";
				case ID_SCORE: return "SCORE: ";   
				case ID_TIME: return "TEMPS: ";
				case ID_TRY_IT: 	return "CONNECTEZ-LES!";	
				case ID_HELP_BASE_1:  return  "BIENVENU!\nCONNECTEZ LES ANIMAUX A LA FORME CORRECTE.";
				case ID_HELP_BASE_2:  return  (Resources.bTouchActivated)?
						"APPUYEZ SUR L'ANIMAL  POUR LE CHOISIR."
						: "MOUVEMENT DU COURSEUR - 2, 4, 6 OU 8 OU LES TOUCHES DE NAVIGATION.";
				case ID_HELP_BASE_3:  return  (Resources.bTouchActivated)?
						"DÉPLACER UN ANIMAL EN GLISSANT DANS LA DIRECTION SOUHAITÉE."
						: "MARQUEZ UN ANIMAL - 5, OU LA TOUCHE DE NAVIGATION CENTRALE.";					
				case ID_HELP_BASE_4:  return  "LES ANIMAUX BOUGENT SEULEMENT EN DIRECTION VOUS LES RENDEZ.";
				case ID_HELP_SCREEN:  return  "UTILISEZ LES TROUS DANS LES CLÔTURES COMME RACCOURCIS.";
				case ID_HELP_STRAW:  return    "UTILISER BALLES DE PAILLE POUR RÉSOUDRE LE PUZZLE.";
				case ID_HELP_FLOW:  return  "FLUX DE L'EAU CHANGES LA DIRECTION DU MOUVEMENT.";
				case ID_SOUND:     return  "SON ";
				case ID_SOUND_OFF: return  "OFF";
				case ID_SOUND_ON: return   "ON";
				case ID_GAME_OVER_NO_ALL_LEVELS: return "IL NE RESTE QUE UN PEUT DE TRAVAILLE! REVENEZ ET SAUVEZ LE REST DES ANIMAUX!";
				case ID_GAME_OVER_NO_ALL_STARS:  return "VOUS AVEZ REUSSIS! LES ANIMAX SONT SAUVÉS! POUVEZ-VOUS OBTENIR 3 ÉTOILES EN CHAQUE NIVEAU?";
				case ID_GAME_OVER_ALL_DONE:      return "VOUS ETES UN HÉRO! TOUT LES ANIMAUX SONT SURS! MAINTENANT, IL EST TEMPS POR NETTOYER LE GÂCHIS...";
				case ID_HELP_START_2_LEVEL_1:  return  "ASSUREZ VOUS, SI LA FORME DES ANIMAUX CORRESPOND AU MODELE.";
				case ID_HELP_START_2_LEVEL_2: 
					return  (Resources.bTouchActivated)?
						"APPUYEZ LE POINT D'INTERROGATION POUR EXPOSER LE MODELE ENCORE UNE FOI."
						:"APPUYEZ LA TOUCHE DE FONCTION POUR EXPOSER LE MODELE ENCORE UNE FOI."; 
				case ID_HELP_FROG:  return  "FAITES LES ANIMAUX NAGER SUR DES GRENOUILLES POUR GAGNER AU TEMPS SUPPLÉMENTAIRE.";
			}
		}
		// The Spanish block comes before the German one here, although LANG_DEUTSCH is 2 and
		// LANG_ESPANOL is 3.
		if (iLanguage == LANG_ESPANOL)
		{
			switch(iStrID)
			{
				default:
					break;
					
				case 0: 	return "CARGANDO...";
				case 1: 	return "SONIDOS?";
				case 2: 	return "JUEGO";
				case 3: 	return "INSTRUCCIONES";
				case 4: 	return "FIN";
				case 5: 	return "MENÚ";
				case 6: 	return "ACERCA DE";
				case 7: 	return "!LO HAS CONSEGUIDO! !LOS ANIMALITOS ESTÁN RESCATADOS!";
				case 8: 	return "FIN DEL JUEGO!\n!HAS SIDO MUY LENTO!\n!INTÉNTALO OTRA VEZ!";
				case 9: 	return "¡ENHORABUENA!";
				case 10: 	return "LISTA PRINCIPAL?";
				case 11: 	return "RESTART";
				case ID_LEVEL: 	return "NIVEL";
				case ID_SCORE: return "PUNTOS: ";   
				case ID_TIME: return "TIEMPO: ";
				case ID_TRY_IT: 	return "!UNE LOS!";	
				case ID_HELP_BASE_1:  return  "!BIENVENIDA!\n!UNE LOS ANIMALITOS EN FORMA CORRECTA! ";
				case ID_HELP_BASE_2:  return  (Resources.bTouchActivated)?
						 ( "PULSANDO MARCAS AL ANIMALITO")
						: "MOVIMIENTO DEL CURSOR - 2, 4, 6 Y 8 O NAVEGACIÓN POR LA TECLA.";
				case ID_HELP_BASE_3:  return  (Resources.bTouchActivated? 
								("ARRASTRA AL ANIMALITO EN LA DIRECCIÓN DESEADA.")
								:"MARCA AL ANIMALITO - 5 O LA TECLA CENTRAL DE NAVEGACIÓN.");							
				case ID_HELP_BASE_4:  return  "EL ANIMALITO SE MUEVE SÓLO EN LA DIRECCIÓN DÓNDE LO ENVÍAS. ";
				case ID_HELP_SCREEN:  return  "USA LOS AGUJEROS DE LA VALLA COMO ATAJOS DEL CAMINO.";
				case ID_HELP_STRAW:  return    "USA LOS ALMIARES DE PAJA PARA RESOLVER LAS ADIVINANZAS.";
				case ID_HELP_FLOW:  return  "LAS CORRIENTES DE AGUA CAMBIAN LA DIRECCIÓN DEL MOVIMIENTO.";
				case ID_SOUND:     return  "SONIDO ";
				case ID_SOUND_OFF: return  "OFF";
				case ID_SOUND_ON: return   "ON";
				case ID_GAME_OVER_NO_ALL_LEVELS: return "!YA SÓLO FALTA UN POCO DE TRABAJO! !VUELVE Y SALVA A TODOS LOS ANIMALITOS!";
				case ID_GAME_OVER_NO_ALL_STARS:  return "!LO HAS CONSEGUIDO! LOS ANIMALITOS ESTÁN A SALVO. ?PUEDES CONSEGUIR 3 ESTRELLAS EN CADA NIVEL?";
				case ID_GAME_OVER_ALL_DONE:      return "!HAS RESCATADO A TODA LA GRANJA! !ERES UN HÉROE! !TODOS LOS ANIMALITOS ESTÁN A SALVO! AHORA PONTE A QUITAR TODO EL DESORDEN....";
				case ID_HELP_START_2_LEVEL_1:  return  "ASEGÚRATE DE QUE UNES LOS ANIMALITOS EN FORMA CORRECTA.";
				case ID_HELP_START_2_LEVEL_2:  
					return  (Resources.bTouchActivated)?
						"TOCA EL SIGNO DE INTERROGACIÓN PARA VISUALIZAR LA FORMA REQUERIDA."
						:"PULSA LA TECLA DE FUNCIÓN IZQUIERDA PARA VISUALIZAR LA FORMA.";
				case ID_HELP_FROG:  return  "ENVÍA A LOS ANIMALITOS POR ENCIMA DE LA RANA PARA GANAR TIEMPO.";														
			}
		}
		if (iLanguage == LANG_DEUTSCH)
		{
			switch(iStrID)
			{
				default:
					break;
					
				case 0: 	return "LADEN...";
				case 1: 	return "MUSIK EINSCHALTEN?";
				case 2: 	return "SPIEL";
				case 3: 	return "ANLEITUNG";
				case 4: 	return "ENDE";
				case 5: 	return "MENÜ";
				case 6: 	return "ÜBER SPIEL";
				case 7: 	return "ES IST GELUNGEN!\nDIE TIERE SIND SICHER!";
				case 8: 	return "SPIELENDE!\nDU BIST ZU LANGSAM GEWESEN!\nVERSUCHE ES NOCH EINMAL.";
				case 9: 	return "GRATULATION!";
				case 10: 	return "HAUPTMENÜ?";
				case 11: 	return "NEUSTART";
				case ID_LEVEL: 	return "LEVEL";
				case ID_SCORE: return "SCORE: ";   
				case ID_TIME: return "ZEIT: ";
				case ID_TRY_IT: 	return "KNÜPFE SIE!";
				case ID_HELP_BASE_1:  return  "WILLKOMMEN!\nKNÜPFE DIE TIERE IN DIE RICHTIGE FORM.";
				case ID_HELP_BASE_2:  return (Resources.bTouchActivated)?
							( "TIPPE EIN TIER AN UM ES ZU WÄHLEN.")
							: "BEWEGUNG DES CURSORS - 2, 4, 6 ODER 8 ODER NAVIGATIONSTASTEN.";
				case ID_HELP_BASE_3:  return  (Resources.bTouchActivated)? 
									("BEWEGE EIN TIER, WENN DU ES IN DIE GEWÜNSCHTE RICHTUNG ZIEHST.")
									:"MARKIERE EIN TIER - 5, ODER ZENTRALE NAVIGATIONSTASTE.";							
				case ID_HELP_BASE_4:  return  "DAS TIER BEWEGT SICH NUR IN RICHTUNG, IN DIE DU ES SCHICKST.";
				case ID_HELP_SCREEN:  return  "BENUTZE LÖCHER IM ZAUN ALS ABKÜRZUNGEN.";
				case ID_HELP_STRAW:  return    "BENUTZE DIE STROHPAKETE UM DAS RÄTSEL ZU LÖSEN.";
				case ID_HELP_FLOW:  return  "WASSERSTRÖMUNGEN ÄNDERN DIE BEWEGUNGSRICHTUNG.";  
				case ID_SOUND:     return  "TON ";
				case ID_SOUND_OFF: return  "AUS";
				case ID_SOUND_ON: return   "AN";
				case ID_GAME_OVER_NO_ALL_LEVELS: return "ES BLEIBT NICHT MEHR VIEL ARBEIT! GEHE ZURÜCK UND RETTE DEN REST DER TIERE!";
				case ID_GAME_OVER_NO_ALL_STARS:  return "DU HAST ES GESCHAFFT! DIE TIERE SIND SICHER! KANNST DU ABER DREI STERNE IN ALLEN LEVELS SCHAFFEN?";
				case ID_GAME_OVER_ALL_DONE:      return "DU HAST DIE GANZE FARM GERETTET! ALLE TIERE SIND SICHER! JETZT MUSS MAN NUR DEN MÜLL AUFRÄUMEN…";
				
				case ID_HELP_START_2_LEVEL_1:  return  "ÜBERZEUGE DICH, OB DU DIE TIERE IN RICHTIGE FORM KNÜPFST.";
				case ID_HELP_START_2_LEVEL_2:  
					return  (Resources.bTouchActivated)?
						"TIPPE DAS FRAGEZEICHEN AN, WENN DU DIE FORM WIEDERSEHEN MÖCHTEST."
						:"DRÜCKE DIE LINKE FUNKTIONSTASTE UM DIE FORM WIEDER ZU ZEIGEN.";
				case ID_HELP_FROG:  return "LASSE DIE TIERE ÜBER FRÖSCHE SCHWIMMEN, UM ZEIT ZU GEWINNEN."; 
			}
		}
		
		// Unlike the other languages, Portuguese uses full words ("DESLIGAR", "LIGAR") for the
		// sound state, so "SOM " plus either one is wider than in English.
		if (iLanguage == LANG_PORTUGUES)
		{
			switch(iStrID)
			{
				default:
					break;
					
				case 0: 	return "A CARREGAR...";
				case 1: 	return "LIGAR SONS?";
				case 2: 	return "JOGA";
				case 3: 	return "INSTRUÇÕES";
				case 4: 	return "FIM";		
				case 5: 	return "MENU";
				case 6: 	return "SOBRE";
				case 7: 	return "CONSEGUISTE!\nOS ANIMAIS SAO SALVOS!";
				case 8: 	return "FIM DE JOGO!\nFOSTE MUITO LENTO.\nTENTA NOVAMENTE.";
				case 9: 	return "PARABÉNS!";
				case 10: 	return "MENU PRINCIPAL?";
				case 11: 	return "RESTART";
				
				case ID_LEVEL: 	return "NÍVEL";
				case ID_SCORE: return "ESCORE: ";   
				case ID_TIME: return "TEMPO: ";
				case ID_TRY_IT: 	return "JUNTA-OS!";	
				case ID_HELP_BASE_1:  return  "BEM-VINDO!\nJUNTA OS ANIMAIS EM FORMA INDICADA.";
				case ID_HELP_BASE_2:  return  (Resources.bTouchActivated)?
						("TOCA NUM ANIMAL PARA SELECIONÁ-LO.")
						:"MOVIMENTO DO CURSOR - 2, 4, 6 E 8 OU TECLAS DE NAVEGAÇAO.";
				case ID_HELP_BASE_3:  return  (Resources.bTouchActivated)?
							("DESLOCA O ANIMAL AO DESLIZAR O DEDO NA DIREÇAO DESEJADA.")
							:"MARCAR O ANIMAL - 5 OU TECLA DE NAVEGAÇAO CENTRAL.";							
				case ID_HELP_BASE_4:  return  "O ANIMAL MOVE SÓ NA DIREÇAO A QUE O MANDAS.";
				case ID_HELP_SCREEN:  return  "USA OS BURACOS NA CERCA COMO ATALHOS.";
				case ID_HELP_STRAW:  return    "USA OS FARDOS DE PALHA PARA RESOLVER A ADIVINHA.";
				case ID_HELP_FLOW:  return  "AS CORRENTES DE ÁGUA MUDAM A SUA DIREÇAO.";     
				case ID_SOUND:     return"SOM ";
				case ID_SOUND_OFF: return"DESLIGAR";
				case ID_SOUND_ON: return "LIGAR";      
				case ID_GAME_OVER_NO_ALL_LEVELS: return "JÁ NAO TENS MUITO TRABALHO A FAZER! VOLTA E SALVA TODOS OS ANIMAIS.";
				case ID_GAME_OVER_NO_ALL_STARS:  return "CONSEGUISTE! OS ANIMAIS SAO SALVOS! MAS CONSEGUES GANHAR 3 ESTRELAS EM TODOS OS NÍVEIS?";
				case ID_GAME_OVER_ALL_DONE:      return "SALVASTE A QUINTA TODA! ÉS UM HERÓI! TODOS OS ANIMAIS ESTAO SEGUROS. AGORA É PRECISO FAZER FAXINA E PÔR TUDO EM ORDEM.";
				
				case ID_HELP_START_2_LEVEL_1:  return  "ASSEGURA-TE QUE ESTÁS A JUNTAR OS ANIMAIS EM FORMA CORRETA.";
				case ID_HELP_START_2_LEVEL_2:  
						return  (Resources.bTouchActivated)?
								"TOCA NO PONTO DE INTERROGAÇAO PARA VER A FORMA MAIS UMA VEZ."
								:"CARREGA NA TECLA DE SELEÇAO ESQUERDA PARA VER A FORMA MAIS UMA VEZ.";
				case ID_HELP_FROG:  return "MANDA OS ANIMAIS PARA NADAREM POR CIMA DOS SAPOS PARA GANHARES TEMPO"; 								
			}
		}
		
		
		// Shared fallback for an unknown language value or an ID the selected language does not
		// define.
		return "NAN";
	}	
	
	/**
	 * Delegates to the shared font, so the result uses the same units and glyph widths the font
	 * uses when drawing.
	 */
	public static final int getTextWidth(String sText)
	{
		return pBitmapFont.getTextWidth(sText);
	}
	
	/**
	 * Measures iLength characters starting at iOffset without building a String. separateText
	 * calls this on sub-ranges of one array for each candidate line.
	 */
	public static final int getCharsWidth(char[] acText, int iOffset, int iLength)
	{
		return pBitmapFont.getCharsWidth(acText, iOffset, iLength);
	}
	
	/**
	 * Height of the shared font, the same for every string. Callers can use it as the step between
	 * lines returned by separateText.
	 */
	public static final int getFontHeight()
	{
		return pBitmapFont.getHeight();
	}	
	
	/**
	 * Draws with the shared font. How the position anchors the text is decided by BitmapFont.
	 */
	public static void drawTextAtPos(Graphics pGraphics, int iPosX, int iPosY, String sText)
	{
		pBitmapFont.drawTextAtPos(pGraphics, iPosX, iPosY, sText);
	}	
	
	// Splits the text into lines narrower than iWidth, breaking at spaces and newlines.
	public static final Vector separateText( String strText, int iWidth )
	{
		// A null strText throws NullPointerException here. An empty string never enters the loop
		// and fails the tail test, so the method returns an empty Vector.
		char[] acText = strText.toCharArray();
		// Holds the line Strings in order, using a raw Vector without type parameters.
		Vector vecResult = new Vector();
		int iLen = acText.length;
		int iStartIndex = 0;	
		// Index of the last space at which the current line still fit. While it equals
		// iStartIndex, no such space has been recorded on the current line.
		int iLastOkIndex = 0;
		for (int i = 0; i < iLen; i++)
		{
			// Only spaces and newlines are break points. A word is never split inside, even if it
			// is wider than iWidth.
			if (acText[i] == ' ' || acText[i] == '\n')
			{
				// The comparison is strict, so a line exactly iWidth wide counts as too wide.
				// Example, assuming every character measures 10 and iWidth is 50: "AB CD EF" gives
				// "AB" (20) at the first space, which fits, so the space at index 2 is recorded.
				// At the second space "AB CD" measures 50, which does not fit, so "AB" is emitted
				// and the new line starts at index 3.
				if (getCharsWidth(acText, iStartIndex, i - iStartIndex) < iWidth)
				{
					if (acText[i] == '\n')
					{
						// A newline that fits ends the line at once and the newline itself is
						// dropped. For example, "AB\nCD" yields "AB" and then "CD".
						vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
						iStartIndex = i + 1;
						iLastOkIndex = iStartIndex;
					}
					else
					{
						// A space that fits is only remembered. The line keeps growing until a
						// later separator no longer fits.
						iLastOkIndex = i;
					}
				}
				else
				{
					// No break after the line start means no space that fits has been recorded
					// on this line. In that case the whole segment is emitted even though it is
					// too wide.
					if (iLastOkIndex > iStartIndex)
					{
						vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
						if (acText[i] == '\n')
						{
							// Together with the loop's i++, this makes the next iteration look at
							// the same newline again, measured against the new line start.
							i--;
						}
						// The new line starts after the recorded space. The word before this
						// space is its first break; after a step back to a newline no break is
						// recorded.
						iStartIndex = iLastOkIndex + 1;
						iLastOkIndex = acText[i] == ' ' ? i : iStartIndex;
					}
					else
					{
						vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
						// The separator at i is dropped, and the next line begins right after it
						// with no break recorded.
						iStartIndex = i + 1;
						iLastOkIndex = iStartIndex;		
					}
				}					
			}
		}
		// A text that ends in a newline which fit leaves iStartIndex at iLen, so no empty last
		// line is added. A trailing space that fit stays part of the last line.
		if (iStartIndex < iLen)
		{
			// The tail is added whole if it fits, or if no break was recorded on it. Continuing
			// the example, "CD EF" measures 50, which does not fit, and the space at index 5 was
			// recorded, so the else branch splits it into "CD" and "EF". The result is three
			// lines.
			if (getCharsWidth(acText, iStartIndex, acText.length - iStartIndex) < iWidth || iLastOkIndex <= iStartIndex)
			{
				vecResult.addElement(new String(acText, iStartIndex, iLen - iStartIndex));
			}
			else
			{
				// The tail is split once at the last recorded break, and the separator at
				// iLastOkIndex is dropped. The second piece, a single word, is not measured again,
				// so it may still be wider than iWidth.
				vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
				vecResult.addElement(new String(acText, iLastOkIndex + 1, acText.length - iLastOkIndex - 1));
			}		
		}
		// The local reference is dropped and a garbage collection is requested on every call,
		// which the JVM is free to ignore.
		acText = null;
		System.gc();
		return vecResult;
	}	
}
