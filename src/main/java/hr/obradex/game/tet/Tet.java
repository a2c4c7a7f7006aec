/*
 * Runs a Tetris window. It holds a Tetris game panel, read-only level and cleared-lines fields, a
 * hidden next-piece preview, key help labels, and start and help buttons. The constructor copies
 * seven positional arguments into static fields, loads IniXml settings and a connection, lays
 * everything out with XmFormLayout and shows the frame. Start launches a thread that repeatedly
 * updates the line count and preview, raises the level once enough lines are cleared, sleeps
 * w_sleep milliseconds and calls dropDown until it returns false. The thread then reports the end
 * and opens Tet_hal with the line count. The text of w_level is the only record of the level, and
 * calc_sleep, level_plus and level_minus all parse it.
 */
package hr.obradex.game.tet;

import hr.obradex.button.help.help_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tet  implements ActionListener   {




	 public  static  String		w_prghelp			= "Tet";


	 /**
	  * Static configuration filled by the constructor and shared by every instance; a key that is
	  * absent from the configuration gives "nema".
	  */
	 public static String		helpDirectory		= "";
	 public static String		databaseDirectory	= "";
	 public static String		sNameOfPdf			= "";
	 public static String		acrobatpath			= "";
	 public static String		pdfDirectory		= "";
	 public static String		dbDriver			= "";
	 public static String		dbUrl				= "";
	 public static String		dbUser				= "";
	 public static String		dbPassword			= "";
	 /**
	  * Obtained from IniXml.getConnection after the configuration is loaded.
	  */
	 public static Connection	con					= null;

	 public	 static String						p_poduzece      =  "0";
	 public static String                        p_nivo          =  "0";
	 public	 static String                       p_skladiste     =  "0";
	 public static String                       	p_trgovina      =  "0";
	 public	 static String                        p_godina        =  "0";
	 public	 static String                        p_status        =  "0";
	 public	 static String                        p_operater      =  "";
	 public	 static String                        p_sifpart      =  "";


	 protected JLabel poruka;

	 public String werrmsg="";


	 public JFrame            Tet_2= null  ;

	public JFormattedTextField w_level ;
	public JFormattedTextField w_lines ;

	/**
	 * Milliseconds between automatic drops, recomputed by calc_sleep from the level; 1000 matches
	 * level 0.
	 */
	public int w_sleep=1000 ;
	/**
	 * Lines needed per level. The drop loop raises level n to n+1 once cleared lines exceed (n+1)
	 * times this value: more than 10 lines at level 0, more than 20 at level 1.
	 */
	public int w_new_level=10 ;
    /**
     * Graphics of the most recent preview image; replaced on every tick of the drop loop.
     */
    Graphics2D next_element = null ;
    /**
     * 1 while the preview button is shown and 0 while it is hidden; both the H key and a click on
     * the preview flip it.
     */
    public int w_dali_help=0 ;






	/**
	 * Needs at least seven args, because indexes 0 to 6 are read without checks. The args array is
	 * also captured by the listeners below to build Tet_hal arguments.
	 */
	public Tet(String[] args) {


		 //-- Dohvat parametara
		 //--------------------



		p_poduzece      =  args[0 ];
 		p_nivo          =  args[1 ];
		p_skladiste     =  args[2 ];
		p_trgovina      =  args[3 ];
		p_godina        =  args[4 ];
		p_status        =  args[5 ];
		p_operater      =  args[6 ];


        JFrame f = new JFrame("Tetris");

        // Closing the window ends the JVM, which also stops any running drop thread.
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        f.setSize(600,680);
        Fun.center(f);

        // Load errors are only printed; the get calls then return their "nema" defaults.
        try
        {
    	    IniXml.IniXml();
        }
        catch (Exception ep )
        {
        ep.printStackTrace();
        }


        helpDirectory = IniXml.opcije.get("helpDirectory","nema");
        databaseDirectory = IniXml. opcije.get("databaseDirectory","nema");
        pdfDirectory = IniXml. opcije.get("pdfDirectory","nema");
        acrobatpath = IniXml. opcije.get("acrobatpath","nema");

        con           = IniXml.getConnection();



        //--------------------------------------------------------

		DecimalFormat f_level = new DecimalFormat("0") ;

		 // The level starts at 0 and the field is not focusable, so it changes only through
		 // level_plus and level_minus while keys stay on the game panel.
		 w_level   = new JFormattedTextField(f_level) ;
	     w_level.setValue(new Integer(new Integer(0))) ;
		JLabel l_level       = new JLabel(Fun.Convert("Nivo :")) ;
	     w_level.setToolTipText(Fun.Convert("Nivo igre (0..9) što više to teže")) ;
	     w_level.setColumns(1) ;
	     w_level.setFocusable(false);

		DecimalFormat ff_lines = new DecimalFormat("#####0") ;

		 w_lines   = new JFormattedTextField(f_level) ;
		 w_lines.setValue(new Integer(new Integer(0))) ;
		JLabel l_lines       = new JLabel(Fun.Convert("Skinuto linija :")) ;
		 w_lines.setToolTipText(Fun.Convert("Skinuto linija")) ;
		 w_lines.setColumns(5) ;
		 w_lines.setFocusable(false);


		// Declared final because the anonymous listeners and the drop thread all use it.
		final Tetris game = new Tetris();

		//------------------
		JLabel  l_help1           =    new JLabel(Fun.Convert("Strelice ljevo-desno"));
		JLabel  l_help2           =    new JLabel(Fun.Convert("Gore - rotate left (CCW) "));
		JLabel  l_help3          =    new JLabel(Fun.Convert("Dole - rotate right (CW)"));
		JLabel  l_help4          =    new JLabel(Fun.Convert("Space - drop "));
		JLabel  l_help5          =    new JLabel(Fun.Convert("+ - digni nivo za 1 "));
		JLabel  l_help6          =    new JLabel(Fun.Convert("- - spusti nivo za 1"));
		JLabel  l_help7          =    new JLabel(Fun.Convert("H - Slijedeći  element"));


	    JButton whelp    = new help_button();
	    whelp.setMnemonic(KeyEvent.VK_H) ;
	    whelp.setToolTipText("Pomoć");
	    whelp.setBorder(null);
	    whelp.setBorderPainted(false);

	    JButton wok     = new naprijed_button(); wok.setMnemonic(KeyEvent.VK_S) ;	wok.setBorderPainted(false);
	    whelp.setBorder(null);

	    wok.setToolTipText("Započni novu igru");


		    JButton w_slijedeci   = new   JButton();
		    // A new TYPE_INT_RGB image is all black, so the preview starts blank. The same icon is
		    // set for every button state so the preview looks identical when pressed or hovered.
		    BufferedImage image = new BufferedImage(300,300, BufferedImage.TYPE_INT_RGB);
		    ImageIcon  w_slikica = new ImageIcon(image);

		    w_slijedeci.setIcon(w_slikica) ;
		    w_slijedeci.setPressedIcon(w_slikica) ;
		    w_slijedeci.setRolloverIcon(w_slikica) ;
		    w_slijedeci.setRolloverSelectedIcon(w_slikica) ;
		    w_slijedeci.setSelectedIcon(w_slikica) ;


		    // Kept out of focus so that clicking it does not pull key events away from the game
		    // panel.
		    w_slijedeci.setFocusable(false);
		    w_slijedeci.setVisible(false);
			//------------------

	    wok.setBorderPainted(false);
	    wok.setBorder(null);

		//---------------------------------------------------------------
        //            kreiranje glavnog panela za prihvat ostalih paneala i user kontrola
		//----------------------------------------------------------------
        JPanel textControlsPane = new JPanel();

        // Pins the game panel at 312x598, 10 pixels from the form's top-left, and places the
        // counters and preview to its right. The help labels chain upward from the start button:
        // l_help4 sits 30 pixels above wok and each label 10 above the next, so the order from top
        // to bottom is 7, 6, 5, 1, 2, 3, 4.
        String[] constraints =
        { "game.top=form.top+10",
        	   "game.left=form.left+10",
        	   "game.bottom=game.top+598",
        	   "game.right=game.left+312",

        	   "l_level.top=form.top+30",
        	   "l_level.left=game.right+30",


        	   "w_level.top=l_level.top",
        	   "w_level.left=l_level.right+30",


        	   "l_lines.top=l_level.bottom+10",
        	   "l_lines.left=game.right+30",


        	   "w_lines.top=l_lines.top",
        	   "w_lines.left=l_lines.right+30",


        	   "w_slijedeci.top=w_lines.bottom+20",
        	   "w_slijedeci.left=game.right+30",

        	   "w_slijedeci.bottom=w_slijedeci.top+150",
        	   "w_slijedeci.right=form.right-30",


        	   //---------------------------------------------------
        	   // Help
        	   //---------------------------------------------------


        	   "l_help7.bottom=l_help6.top-10",
        	   "l_help7.left=l_help4.left",

        	   "l_help6.bottom=l_help5.top-10",
        	   "l_help6.left=l_help4.left",

        	   "l_help5.bottom=l_help1.top-10",
        	   "l_help5.left=l_help4.left",


        	   "l_help1.bottom=l_help2.top-10",
        	   "l_help1.left=l_help4.left",

        	   "l_help2.bottom=l_help3.top-10",
        	   "l_help2.left=l_help4.left",

        	   "l_help3.bottom=l_help4.top-10",
        	   "l_help3.left=l_help4.left",

           	   "l_help4.bottom=wok.top-30",
           	   "l_help4.left=game.right+30",



        	   "wok.bottom=form.bottom-8",
        	   "wok.right=form.right-8",
        	    "whelp.bottom=form.bottom-8",
        	   "whelp.right=wok.left-8"




        };



        XmFormLayout mfm = new  XmFormLayout(constraints );
        mfm.setDebug(false);



        textControlsPane.setLayout(mfm);

        textControlsPane.add("game", game);


        textControlsPane.add("wok", wok);
        textControlsPane.add("whelp", whelp);

        textControlsPane.add("l_level",l_level);
        textControlsPane.add("w_level",w_level);

        textControlsPane.add("l_lines",l_lines);
        textControlsPane.add("w_lines",w_lines);


        textControlsPane.add("w_slijedeci",w_slijedeci);

        textControlsPane.add("l_help5",l_help5);
        textControlsPane.add("l_help6",l_help6);
        textControlsPane.add("l_help7",l_help7);

        textControlsPane.add("l_help1",l_help1);
        textControlsPane.add("l_help2",l_help2);
        textControlsPane.add("l_help3",l_help3);
        textControlsPane.add("l_help4",l_help4);



        f.add(textControlsPane);
        f.setVisible(true);




        // The game is first initialised once the frame is visible, and again on every start press.
        game.init(w_lines);

       // Clicking the preview toggles it the same way as the H key, keeping w_dali_help in step
       // with its visibility.
       w_slijedeci.addActionListener( new ActionListener() {
		    public void actionPerformed(ActionEvent event) {

                   try {


                	   if (w_dali_help==1) {
                		   w_dali_help=0 ;
             		      w_slijedeci.setVisible(false);
                	   } else {
                		   w_dali_help=1 ;
             		       w_slijedeci.setVisible(true);
                	   }



				} catch (Exception e) {
					e.printStackTrace();
				}



		    }});


		wok.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Start is disabled while a game runs so a second drop thread cannot be launched;
				// it is re-enabled after the end dialog. Focus goes to the game panel so its key
				// listener receives arrow keys.
				game.init(w_lines);
				wok.setEnabled(false);

			    game.requestFocus();
		    	game.requestFocusInWindow();


		    	// The outer loop exits only through the break after a game ends. An
		    	// InterruptedException during sleep skips the end handling and re-enters the inner
		    	// loop with the same game.
		    	Thread    autotimer = new Thread() {
			    		public void run() { while(true ) {
			    			    try {

					    			do {


			                    	   // Recomputed each tick so that + and - key presses affect
			                    	   // the very next sleep.
			                    	   calc_sleep();


			        		    	   w_lines.setValue(new Integer(new Integer(game.no_ful_lines))) ;


			            		       // A fresh image is made each tick; drawHelpPiece paints the
			            		       // next piece onto it and the new icon replaces every button
			            		       // state.
			            		       BufferedImage image = new BufferedImage(300,300, BufferedImage.TYPE_INT_RGB);
			                		   next_element =  image.createGraphics() ;

			                		   game.drawHelpPiece(next_element) ;
			                		   ImageIcon  w_slikica = new ImageIcon(image);

					        		   w_slijedeci.setIcon(w_slikica) ;
			                		   w_slijedeci.setPressedIcon(w_slikica) ;
			                		   w_slijedeci.setRolloverIcon(w_slikica) ;
			                		   w_slijedeci.setRolloverSelectedIcon(w_slikica) ;
			                		   w_slijedeci.setSelectedIcon(w_slikica) ;







			        		    	// Both counts are read back from the displayed text. Example:
			        		    	// at level 0 with 11 lines, 0 < 9 and 1*10 < 11, so the level
			        		    	// becomes 1 and the next sleep is 910 ms.
			        		    	int p_lines=Integer.parseInt(w_lines.getText().trim()) ;
				    		    	int p_level=Integer.parseInt(w_level.getText().trim()) ;


				    		    	if   ( p_level < 9 && (p_level+1)*w_new_level  <  p_lines )
				    		    	 {
				    		    		level_plus();
				    		    	 }

					    		    // The loop continues while dropDown returns true and falls
					    		    // through to the end handling once it returns false.
					    		    Thread.sleep(w_sleep);
					    		}  while(game.dropDown());


							     Fun.MsgDialog(null,"------- KRAJ --------") ;


                                // Tet_hal receives indexes 7 to 10, so the copy always has at
                                // least 11 slots: with ten or more args it keeps args.length or
                                // 11, whichever is larger. Index 9 carries the cleared line count
                                // and index 10 is "1" here.
                                if (args.length > 9 )
                                {
						        	 String[] bbb = Arrays.copyOf(args,Math.max(args.length,11));
							         bbb[7] = "0";
							         bbb[8] = "0";
							         bbb[9] = (""+game.no_ful_lines) ;
							         bbb[10] = "1";

				   					 Tet_hal tf = null;
									     tf = new Tet_hal(bbb);


							  tf.setVisible(true);
                                } else {
							        	 // With seven args the copy length is 20 - 7 = 13, leaving
							        	 // indexes 11 and 12 null; with nine it is 11.
							        	 String[] bbb = Arrays.copyOf(args,20-args.length);
								         bbb[7] = "0";
								         bbb[8] = "0";
								         bbb[9] = (""+game.no_ful_lines) ;
								         bbb[10] = "1";

					   					 Tet_hal tf = null;
										     tf = new Tet_hal(bbb);


								  tf.setVisible(true);
                                }

							     wok.setEnabled(true);

							     break  ;
			    			    }
			    			    catch (InterruptedException interruptus) {
			    			    }

			    	        }}};
			    	autotimer.start();

            }});


		whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent event) {


					   String [] ppp= { helpDirectory+"/"+w_prghelp+".pdf" };
						try {

							// Copy length is max(20 - args.length, 11), for example 13 with seven
							// args; index 10 is "0" here, unlike the "1" written after a game
							// ends.
							String[] bbb = Arrays.copyOf(args,Math.max(20-args.length,11));
					         bbb[7] = "0";
					         bbb[8] = "0";
					         bbb[9] = (""+game.no_ful_lines) ;
					         bbb[10] = "0";

		   					 Tet_hal tf = null;
						     tf = new Tet_hal(bbb);


				  tf.setVisible(true);

	            } catch (Exception e) {
						e.printStackTrace();
					}

         }});

		// Left and right move by -1 and +1, while up and down rotate by -1 and +1.
		game.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) { }

			public void keyReleased(KeyEvent e) { }

			public void keyPressed(KeyEvent e) {

				switch (e.getKeyCode()) {
				case KeyEvent.VK_LEFT: {
					game.move(-1);
					break;
				}
				case KeyEvent.VK_RIGHT: {
					game.move(1);
					break;
				}
				case KeyEvent.VK_UP: {
					game.rotate(-1);
					break;
				}
				case KeyEvent.VK_DOWN: {
					game.rotate(1);
					break;
				}
				// Each press runs one dropDown step and adds 1 to the score, independently of the
				// timer thread.
				case KeyEvent.VK_SPACE: {
					game.dropDown();
					game.score++;
					break;
				}
				// VK_ADD and VK_SUBTRACT are the numeric keypad plus and minus keys.
				case KeyEvent.VK_ADD: {
					level_plus();
					break;
				}
				case KeyEvent.VK_SUBTRACT: {
					level_minus();
					break;
				}
				// Prints the next piece for debugging, then toggles the preview exactly like a
				// click on it.
				case KeyEvent.VK_H: {

					System.out.println("HELPPPPP" + game.return_next() ) ;

			        if (w_dali_help==1) {
			        	  w_dali_help=0 ;
		     		      w_slijedeci.setVisible(false);
		        	   } else {
		        		   w_dali_help=1 ;
		     		       w_slijedeci.setVisible(true);
		        	   }
					break;


				}



				}
			}

		});

	}

	@Override
	public void actionPerformed(ActionEvent e) {


	}




	private boolean clear_data() {

		return true;
	}

	//--------------------------------------------------------------------------
	// kalkulacija sleep
	//--------------------------------------------------------------------------
	private  void calc_sleep () {
		// Sleep falls by 90 ms per level: level 0 gives 1000 ms, level 5 gives 550 and level 9
		// gives 190. Non-numeric text throws NumberFormatException.
		int pom =Integer.parseInt(w_level.getText().trim()) ;
        w_sleep=1000-90*pom ;

	}



	//--------------------------------------------------------------------------
	// podizanje nivoa za 1 (najviše 9)
	//--------------------------------------------------------------------------
	private  void  level_plus  ()
	{
	      int pom =Integer.parseInt(w_level.getText().trim()) ;
	      // Level 9 is the ceiling; below it the level goes up by one and the sleep is recomputed
	      // at once.
	      if (pom==9) {
	    	  return ;
	      }
	      w_level.setValue(new Integer(new Integer(pom+1))) ;
	      calc_sleep ();

	}

	//--------------------------------------------------------------------------
	// spuštanje nivoa za 1 (najmanje 0)
	//--------------------------------------------------------------------------
	private  void  level_minus  ()
	{
	      int pom =Integer.parseInt(w_level.getText().trim()) ;
	      // Level 0 is the floor; above it the level goes down by one and the sleep is recomputed
	      // at once.
	      if (pom==0) {
	    	  return ;
	      }
	      w_level.setValue(new Integer(new Integer(pom-1))) ;
	      calc_sleep ();

	}






// -----------------------------------------------------------------------
// ---------------------------------------------------------------------+
	public static void main( String[] args) throws ParseException	{
	    // The constructor builds and shows the window itself; the reference is not used
	    // afterwards, and the program runs until the frame is closed.
	    Tet tf = new Tet (args);
	}
}
