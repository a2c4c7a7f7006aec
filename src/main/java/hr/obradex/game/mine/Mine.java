/*
 * Plays minesweeper in a Swing window. The constructor reads session values, board size and mine
 * rate from its arguments, fills the jt board with random mines and neighbour counts, and builds
 * one MyJButton per cell. A left click reveals a cell through its clear_* method, and empty cells
 * spread through rascisti and do_clear_tipka. Middle or right presses toggle flags and run the win
 * check da_li_je_kraj. jt, otvori, tot and the clock fields are shared by the frame, the button
 * listeners and the clock thread. Losing, giving up or winning stops the clock, reveals the board
 * through whelp and can open Mine_hal.
 */
package hr.obradex.game.mine;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tgrupa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Each instance is one game with its own board, buttons and clock thread; a new game builds a
 * fresh instance instead of resetting this one.
 */
public class Mine  extends JFrame
  implements ActionListener
{
  public String w_prghelp = "Po01p01_M_plu";
  public String helpDirectory = "";//  help
  public String databaseDirectory = "";//  database
  public String sNameOfPdf = "";// name of pdf file
  public String acrobatpath = "";
  public String pdfDirectory = "";//  pdf

/**
 * Connection settings; con itself comes from IniXml.getConnection() in the constructor.
 */
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";

  public Connection con; // connection

   /**
    * Session values copied from args[0] to args[6]; the constructor indexes these without checks,
    * so it needs at least seven arguments.
    */
   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";
   public int    p_narudzba = 0;
   public int    p_shema = 0; // br. sheme

  public int w_stavka = 0;

  public int wmjezad = 0; // mjezad

  JLabel poruka;
  JLabel linija;
  JLabel linija1;

  /**
   * Board width and height in cells, from args[7] and args[8], falling back to 30 when missing or
   * unparsable; they size jt and otvori and set the button count size_x * size_y.
   */
  public int size_x = 30;
  public int size_y = 30;

  /**
   * Pixel size of one cell button; cell (x, y) is placed x * buttom_size_x from the left and y *
   * buttom_size_y from the top of jsp.
   */
  public int buttom_size_x = 20;
  public int buttom_size_y = 20;
  
  /**
   * Mine rate per cell; the constructor always replaces this initial value with args[9] or 0.1,
   * and init_table turns it into ukupno_bomba, e.g. 30 * 30 * 0.1 = 90 mines.
   */
  public double posto_bomba = 0.01;
  public int    ukupno_bomba = 0;

  /**
   * Clock thread created by start_sat and started only by the first press on a cell; a Thread can
   * run once, so after it ends the start attempts in the cell listeners throw, the exception is
   * swallowed and the clock stays stopped.
   */
  Thread sat;

  public JButton whelp;
  public JButton wtools;
  public JButton wstart;
  
  /**
   * Mines left to flag, shown in total1: starts at ukupno_bomba and drops by one per flag placed
   * and rises by one per flag removed, so it goes below zero when more cells are flagged than
   * there are mines.
   */
  public int tot = 0;
  protected JLabel total1;
    protected JLabel l_okvir2;
    /**
     * Elapsed time kept by the clock thread; seconds and minutes roll over at 60 into the next
     * field.
     */
    public int urica_sec = 0;
    public int urica_min = 0;
    public int urica_h = 0;
    protected JLabel w_urica;
    protected JLabel l_okvir3;

  /**
   * Stop flag for the clock thread, set by zaustavi_sat and by an interrupt; da_li_je_kraj also
   * reads it to ignore flag changes once a game has ended.
   */
  boolean zaustavite_zemlju = false;
  /**
   * A win sets this to true just before whelp.doClick(), so the reveal handler skips its own
   * Mine_hal window (result 0) and only the win's window (result 1) opens; a loss sets it back to
   * false.
   */
  boolean w_no_hall_of_fame = false;

  /**
   * Static, so it holds the frame last shown by main_1 of any instance; the end-of-game dialogs
   * use it as their parent.
   */
  public static JFrame frame;
  Mine f1;

  public int wbrojac = 999;
  public int w_broj_stavke = 0;
  public int i_ozv = 0;
  public int insert_brojobr = 0;
  public int w_ispravak = 0;

  public static Font numericFont;
  public static Font labelFont;
  public static Font tableFont;
  public static Font totalFont;
  public static Font BIGFont;

  Vector titles;
  Vector titles1;

  DefaultTableModel _model = new DefaultTableModel();

  public JScrollPane jsp_1 = null;
  public JScrollPane js_0 = null;
  public JScrollPane js_1 = null;
  public JScrollPane js_2 = null;

    public Vector stats;
    public Vector stats1;

    Tgrupa_Combo  Csala;



  public static int w_stol_free_RGB_R = 221;
  public static int w_stol_free_RGB_G = 255;
  public static int w_stol_free_RGB_B = 242;

  public static int w_stol_full_RGB_R = 255;
  public static int w_stol_full_RGB_G = 89; //======-----FF5908
  public static int w_stol_full_RGB_B = 8;

  public static int w_red1_RGB_R = 28; // slika plave
  public static int w_red1_RGB_G = 233; //======-----1CE9F6
  public static int w_red1_RGB_B = 246;

  public static int w_red2_RGB_R = 28; // slika zelene
  public static int w_red2_RGB_G = 246; //======-----1CF6D0
  public static int w_red2_RGB_B = 208;

  public static int w_red3_RGB_R = 246; // slika zute
  public static int w_red3_RGB_G = 218; //======-----F6DA1C
  public static int w_red3_RGB_B = 28;

  /**
   * State of each cell as an Integer, indexed [x][y]: 0-8 is the count of neighbouring mines and 9
   * is a mine. A flag adds 10, so 19 is a flagged mine. Revealing adds 100. A mine exposed by the
   * reveal-all adds 200, and the mine that was clicked adds 300.
   */
  public Object[][] jt ;
  /**
   * Marks used only by the flood fill in rascisti: 0 means not reached, 1 means reached but not
   * yet spread from, and 2 means already spread from.
   */
  public Object[][] otvori ;

  /**
   * Holds only the cell buttons, added in row-major order, so jsp.getComponent(y * size_x + x) and
   * stats.get(y * size_x + x) are the same button for cell (x, y).
   */
  JPanel jsp; // gornji dio sa tipkama
  JPanel js;
  JPanel js0;
  JPanel js2;

  JButton B_izlaz;

  public static int w_poruka_RGB_R = 221;
  public static int w_poruka_RGB_G = 255;
  public static int w_poruka_RGB_B = 242;

  public static int w_poruka1_RGB_R = 255;
  public static int w_poruka1_RGB_G = 89; //======-----FF5908
  public static int w_poruka1_RGB_B = 8;

  public static int w_select_column = 0;
    
    
    

  public static GridBagLayout gridbag;
  public static GridBagConstraints c;

  int start=0;
  int stop=9999;
  int wlength = 0;


    public static int screen_size_x = 1024; 
    public static int screen_size_y = 600; 


    
 /**
  * The original arguments, reused by da_li_je_kraj to build the Mine_hal arguments.
  */
 public  String[] args1;   
    
  /**
   * Order matters here: size and rate are parsed before jt and otvori are sized and init_table
   * places mines, and getFileStats then creates one button per cell from the same size_x and
   * size_y.
   */
  public Mine(final String[] args)
   throws ParseException
  {
    this.setTitle(Fun.Convert(" "));// dinamically changing of prog. title

    	p_poduzece = args[0];
       	p_nivo = args[1];
 	    p_skladiste = args[2];
 	    p_trgovina = args[3];
       	p_godina = args[4];
 	    p_status = args[5];
        p_operater =     args[6];
 	
  	  f1 = this;
  	  args1 = args;

    //	 closing window
    //********************************************//
   addWindowListener(new WindowAdapter()
    {
      // Closing the window stops the clock thread before disposing, so its loop ends and no longer
      // ticks.
      public void windowClosing(WindowEvent e)
      {
    	  zaustavi_sat();
    	  f1.dispose();
      }
    }
    );
    try{
        // Loads the option store that is read below; a failure is only printed and construction
        // continues.
        IniXml.IniXml();
     }
    catch(Exception ep)
     {
    	 ep.printStackTrace();
    }

    try {
      // Arguments 7-9 are optional: a missing, null or non-numeric value throws, the exception is
      // caught, and the default (30, 30, 0.1) is used.
      size_x =    Integer.parseInt(args[7]);
      }
     catch (Exception ep)
      {
         size_x = 30;
      }
    try {
      size_y =    Integer.parseInt(args[8]);
      }
     catch (Exception ep)
      {
         size_y = 30;
      }
    try {
      posto_bomba =    Double.parseDouble(args[9]);
      }
     catch (Exception ep)
      {
         posto_bomba = 0.1;
      }

    //	 INI
    //********************************************//
     helpDirectory = IniXml.opcije.get("helpDirectory","nema");//  help
     databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");//  database
     pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");//  pdf
     acrobatpath = IniXml.opcije.get("acrobatpath","nema");
     con =IniXml.getConnection();

    	int w_font_size = 14;
    	int w_font_size_BIG = 40;
     	numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
        labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
        tableFont = new Font("Helvetica", Font.PLAIN, w_font_size);
        totalFont = new Font("Helvetica", Font.BOLD, w_font_size);
        BIGFont = new Font("Helvetica", Font.BOLD, w_font_size_BIG); 

        // Sized from the parsed arguments before init_table fills them; both arrays are indexed
        // [x][y].
        jt = new Object[size_x][size_y];
        otvori = new Object[size_x][size_y];

        // Places the mines and counts now, so the board exists before any cell button can be
        // pressed.
        init_table();

        
        
        // Only creates the clock thread and zeroes its counters; the first press on a cell starts
        // it.
        this.start_sat();


        //     LABELE
        //********************************************//

        labelFont = new Font("Helvetica", Font.BOLD, 45);
        // Mine counter display: tot is formatted with three digits, so 90 shows as 090.
        total1 = new JLabel("000");
        total1.setFont(labelFont);
        total1.setHorizontalAlignment(SwingConstants.RIGHT);
        total1.setForeground(Color.ORANGE.darker());
        DecimalFormat rezultat = new DecimalFormat("000");
        total1.setText(new String(rezultat.format(tot)) );

          // Sunken frame behind total1; the constraint strings below size it from total1's edges.
          l_okvir2 = new JLabel(" ");
         l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());
        	
        	labelFont = new Font("Helvetica", Font.BOLD, 45);
            w_urica = new JLabel("00:00:00");
            w_urica.setFont(labelFont);
            w_urica.setHorizontalAlignment(SwingConstants.RIGHT);
            w_urica.setForeground(Color.GREEN.darker());

            MaskFormatter f_iod = null;
       	    try
         	{
       	    	f_iod = new
                MaskFormatter("##:##:##");
       	    	f_iod.setPlaceholderCharacter(':');
       	    	
         	}
         catch (ParseException e1) {};
           
         	
         l_okvir3 = new JLabel(" ");
         l_okvir3.setBorder(BorderFactory.createLoweredBevelBorder());
        	        	

        	
    //      poruka
    //********************************************//
        Fun.center(this);
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(new Color(w_poruka1_RGB_R, w_poruka1_RGB_G, w_poruka1_RGB_B)  );
       poruka.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                 BorderFactory.createEmptyBorder(1,1,1,1)));

      poruka.setFont(labelFont);
          JPanel por = new JPanel();
           por.setLayout(new GridLayout());
              por.add(poruka);
              por.setBackground(new Color(w_poruka_RGB_R, w_poruka_RGB_G, w_poruka_RGB_B)  );

   //      linija
    //********************************************//
      linija = new JLabel("linijaaaaaa");
      linija.setHorizontalAlignment(SwingConstants.CENTER);
      linija.setForeground(Color.black.darker()  );

      linija1 = new JLabel("_______________________________________________________________________________________________________");
      linija1.setHorizontalAlignment(SwingConstants.CENTER);
      linija1.setForeground(Color.black.darker()  );
      
    //        mine field buttons
    //********************************************//
      
      stats = getFileStats();

      // Cell panel: each button gets a top and a left constraint from its grid position, two
      // strings per button, hence i_lenght * 2 slots.
      jsp = new JPanel();
        int brojac = 0;
        int i_lenght = stats.size();
        Fun.MyDebug(new StringBuilder().append(i_lenght).toString());
        int i_x = 0;
        int i_y = 0;

        String[] const_js1 = new String[i_lenght * 2]; // top i left za svaku tipku
        // The array is passed to the layout before the loop below fills it in.
        XmFormLayout mfm_js1 = new XmFormLayout( const_js1 );
        mfm_js1.setDebug(false);
        jsp.setLayout(mfm_js1);
        int brojac_1 = 0;
        // Walks the buttons in creation order, advancing i_x across a row and wrapping to the next
        // row after size_x cells; with size_x = 30, button 31 lands at i_x = 1, i_y = 1, so left =
        // 20 and top = 20.
        while(brojac < i_lenght)
        {
          JButton pom_butt = (MyJButton)stats.get(brojac);

          const_js1[brojac_1] = new StringBuilder().append("pom_butt").append(brojac).append(".top=form.top+").append(i_y * buttom_size_y).toString();
          brojac_1++;
          const_js1[brojac_1] = new StringBuilder().append("pom_butt").append(brojac).append(".left=form.left+").append(i_x * buttom_size_x).toString();
          brojac_1++;

          // The name matches the one used in this button's two constraint strings.
          jsp.add(new StringBuilder().append("pom_butt").append(brojac).toString(), (JButton)stats.get(brojac));

          if (i_x < size_x-1)
           {
           i_x ++;
           } else
		   {
		   i_x = 0;
		   i_y ++;
          }
         brojac ++;
        }

         	
        //          buttons
        //********************************************//

      JPanel textControlsPane = new JPanel();
      JButton wcancel = new JButton(Fun.Convert("Clear"));
    	wcancel.setMnemonic(KeyEvent.VK_C);
    	whelp = new help_button();
    	whelp.setMnemonic(KeyEvent.VK_H);

    	whelp.setBorderPainted(false);
    	whelp.setToolTipText("Bezuvjetna kapitulacija");
    	wstart = new naprijed_button();
    	wstart.setMnemonic(KeyEvent.VK_S);
    	wstart.setBorderPainted(false);
    	wstart.setToolTipText("Započni novu igru");
    	wtools = new tools_button();
    	wtools.setMnemonic(KeyEvent.VK_H);
    	wtools.setBorderPainted(false);
    	wtools.setToolTipText("Postavke");

    	B_izlaz = new izlaz_button();
        // Exit stops the clock before closing the window, as the window listener does.
        B_izlaz.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
         {
        	 poruka.setText(" ");
        	 try {
        	       zaustavi_sat();
                   f1.setVisible(false);
                   f1.dispose();
          }
          catch(Exception ep)
         {
        	 ep.printStackTrace();
           }

         }
        });

        // New game: stops this game's clock, builds a new Mine with the current size and mine rate
        // in argument slots 7-9, then disposes this frame.
        wstart.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
         {
        	 	
        	        try {
        	        	Fun.MyDebug("1 size="+size_x+ " X "+size_y +"- "+ posto_bomba);
        	        	 zaustavi_sat();
        	             f1.setVisible(false);

        	            // Both branches need slots 7-9. With more than nine arguments the copy
        	            // keeps its length. Otherwise it has 20 - args.length slots, so 7
        	            // arguments give 13 slots, and the slots past the originals are null.
        	            if(args.length>9)
        	             {
        	               String[] bbb = Arrays.copyOf(args, args.length);
       	                  bbb[7] =  "" + size_x;
      	                  bbb[8] =  "" + size_y;
      	                  bbb[9] =  "" + posto_bomba;
   	               			// The Mine built here stays hidden; main_1 builds and shows a second
   	               			// instance from the same arguments and stores it in frame.
   	               			Mine m = new Mine(bbb);
   	               			m.main_1(bbb);
        	              } 
        	              else
        	              {
        	               String[] bbb = Arrays.copyOf(args, 20-args.length);
    	                  bbb[7] =  "" + size_x;
   	                  bbb[8] =  "" + size_y;
   	                  bbb[9] =  "" + posto_bomba;
   	               			Mine m = new Mine(bbb);
   	               			m.main_1(bbb);
        	              } 
        	             	Fun.MyDebug("2 size="+size_x+ " X "+size_y +"- "+ posto_bomba );

        	             	
        	             	f1.dispose();
        	       }
        	      
          catch(Exception ee)
         {
        	 ee.printStackTrace();
           }

      }
    });

        wtools.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
         {
         	try {       	
           	// Opens the settings window with the original arguments and a reference to this frame;
           	// any exception is dropped.
           	Mine_set tf = new Mine_set(args, f1);
        	   tf.setVisible(true);
           		   		  } catch(Exception ee)
         {
        	 
         }
        }
      }
    );              
        
        wcancel.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
         {
                            
      }
    });

        // Gives up or ends the game: stops the clock, runs otvori_tipku on every cell to show all
        // numbers, empty areas and mines, and makes each button unfocusable.
        whelp.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent A)
          {
        	  MyJButton B_plu;
        	  zaustavi_sat();
        	  // stats.size() equals the number of buttons in jsp, so b visits every cell.
        	  for(int b = 0; b < stats.size(); b++)
        		{
            	    B_plu = (MyJButton)jsp.getComponent(b);
              	    otvori_tipku(B_plu);
              	    B_plu.setFocusable(false);
        		}

                
                try
                {
                	   // Skipped after a win, which opens its own Mine_hal with result 1; a loss
                	   // or a give-up reaches here with the flag false and reports result 0.
                	   if(!w_no_hall_of_fame)
                	   {
                   	   if(args.length>9)
                   	   {
                   		   // Slots 7-10 hold size_x, the seconds part of the clock (urica_sec,
                   		   // 0-59), the mine count and the result; Math.max guarantees at least 11
                   		   // slots.
                   		   String[] bbb = Arrays.copyOf(args, Math.max(args.length, 11));
                   		   bbb[7] =  "" + size_x;
                   		   bbb[8] =  "" + urica_sec;
                   		   bbb[9] =  "" + ukupno_bomba;
                   		   bbb[10] =  "" + 0;
                			  Mine_hal tf = new Mine_hal(bbb);
                			   tf.setVisible(true);
                           } else {
                         		   // With nine or fewer arguments the copy has 20 - args.length
                         		   // slots, at least 11, so slot 10 exists.
                         		   String[] bbb = Arrays.copyOf(args, 20-args.length);
                         		   bbb[7] =  "" + size_x;
                         		   bbb[8] =  "" + urica_sec;
                         		   bbb[9] =  "" + ukupno_bomba;
                         		   bbb[10] =  "" + 0;
                   		  Mine_hal tf = new Mine_hal(bbb);
                   		   tf.setVisible(true);
                  
                           }
                	    }                                
                 }
             catch(Exception E)
             {
                	 
             }                
          }});

//            LAYOUT
//******************************************//
        String[] constraints = {
        		"l_okvir2.top=total1.top", "l_okvir2.bottom=total1.bottom-1","l_okvir2.right=total1.right+5","l_okvir2.left=total1.left-1",
            	"total1.top=form.top+3", "total1.left=form.left+20","total1.right=total1.left+80",

            	"l_okvir3.top=w_urica.top", "l_okvir3.bottom=w_urica.bottom-1","l_okvir3.right=w_urica.right+5","l_okvir3.left=w_urica.left-1",
            	"w_urica.top=total1.top", "w_urica.right=form.right-20","w_urica.left=w_urica.right-185",
            	        		
                "jsp.top=form.top+70", "jsp.left=form.left+1","jsp.right=form.right-1","jsp.bottom=B_izlaz.top-10", // tipke

                "wstart.left=form.left+10", "wstart.bottom=form.bottom-8",

                "wtools.right=whelp.left-10", "wtools.bottom=form.bottom-8",

                "whelp.right=B_izlaz.left-10", "whelp.bottom=form.bottom-8",

                "B_izlaz.right=form.right-10", "B_izlaz.bottom=form.bottom-8",// izlaz

      };
        // The strings place total1 and w_urica 3 pixels below the form top, start jsp 70 pixels
        // below the top and end it 10 pixels above B_izlaz; the control buttons sit 8 pixels above
        // the bottom edge.
        XmFormLayout mfm = new XmFormLayout( constraints );
        mfm.setDebug(false); // prirotni ispis gridbagova
        textControlsPane.setLayout( mfm );

        textControlsPane.setPreferredSize(new Dimension(300, 300));
        
        // Each component is added under the same name its constraint strings use.
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("l_okvir2", l_okvir2);
        textControlsPane.add("total1", total1);

        textControlsPane.add("w_urica", w_urica);
        textControlsPane.add("l_okvir3", l_okvir3);
        textControlsPane.add("B_izlaz", B_izlaz);

        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wtools", wtools);
        textControlsPane.add("wstart", wstart);

        setContentPane(textControlsPane);
        
        // Window size follows the grid: width size_x * buttom_size_y + 12 and height (size_y + 6)
        // * buttom_size_y + 70, e.g. 612 by 790 pixels for a 30 by 30 board.
        this.setSize(size_x* buttom_size_y + 12,  (size_y + 6) * buttom_size_y+  70);
                Fun.center(this);
  }
    
    
    
    
  /**
   * Does nothing; all input is handled by the anonymous listeners.
   */
  public void actionPerformed(ActionEvent e)
  {

  } 
    
    


    /**
     * Creates size_x * size_y cell buttons in row-major order and returns them in a Vector; each
     * has a press listener for flags and an action listener for reveals. An exception stops
     * creation and returns the buttons made so far.
     */
    public Vector getFileStats()
    {
      Vector results = new Vector();
      Vector red = null;

        try
        {
          int i=0;
               i=0;
              // create vector  ***************************************************************************************************************************
              red = new Vector();
              int duzina = size_x * size_y;
              int w_x = 0;
              int w_y = 0;
              // The first button keeps (0, 0); every later one first advances w_x and wraps to the
              // next row at size_x, so with size_x = 3 the order is (0,0), (1,0), (2,0), (0,1).
              boolean prvi_prolaz =true;
              while(i<duzina)
              {
                  red = new Vector();
                  if(!prvi_prolaz)
                  {
                  w_x ++;
                  if(w_x == size_x)
                  {
                    w_x = 0;
                    w_y ++;
                  }
                  }
                  if(prvi_prolaz)
                   prvi_prolaz = false;
                      // final so both listeners can capture it; each listener reads this button's
                      // own coordinates into jt.
                      final MyJButton B_plu = new MyJButton(w_x,w_y);

                      B_plu.setLayout(new BorderLayout());
                      B_plu.setPreferredSize(new Dimension(buttom_size_x, buttom_size_y));
                      // Middle and right presses toggle a flag: a hidden cell (jt below 10) gets
                      // +10 and the flag icon, a flagged hidden cell (10-99) loses 10, and
                      // revealed or blown cells (100 and up) are ignored.
                      B_plu.addMouseListener(new MouseAdapter()
                      {
                          public void mousePressed(MouseEvent e)
                          {
                        	  Fun.MyDebug(new StringBuilder().append("---- desna tipka misa 3333-------------").append(e.getButton()).toString());
                          	
                            // ako je zaustaljen sat
                            try {
                              // The first press on any cell starts the clock; once the thread has
                              // ended, start throws IllegalThreadStateException, which is
                              // swallowed here.
                              if(!sat.isAlive()){sat.start();} // pokrenuti sat
                            } catch(Exception e1 ){}
                        	  
                        	
                          	 // getButton() is 1 for the left button, so only buttons 2 and 3 reach
                          	 // the flag logic.
                          	 if (e.getButton() > 1)
                        	 {
                        	if((Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()] < 10)
                        	 {
                        		 jt[B_plu.getXkoord()][B_plu.getYkoord()] = (Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()] + 10;
                                 B_plu.set_slika_bomba();
                                 // With 90 mines and none flagged, one flag makes tot 89 and the
                                 // counter shows 089.
                                 tot = tot - 1;
                                 DecimalFormat rezultat = new DecimalFormat("000");
                                 total1.setText(new String(rezultat.format(tot)) );
                                 // A win is checked after placing a flag, because a win needs
                                 // every mine flagged.
                                 da_li_je_kraj();
                        	 } else
                        	 if((Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()] < 100)
                           	 {
                        		 jt[B_plu.getXkoord()][B_plu.getYkoord()] = (Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()] - 10;
                                 B_plu.clear_slika();
                                 tot = tot + 1;
                                 DecimalFormat rezultat = new DecimalFormat("000");
                                 total1.setText(new String(rezultat.format(tot)) );
                                 // A wrong flag blocks the win, so removing it can complete one.
                                 da_li_je_kraj();

                           	 }          
                        	
                        	}
                            }
                          
                        });

                      // Reveals a cell on a left-button action. A flagged cell (10-19) fails the
                      // below-10 test and cannot be revealed. A revealed value above 100 is
                      // reduced by 100 first.
                      B_plu.addActionListener(new ActionListener() // trapa za korisnikovu akciju - glavne tipke
                      {
                        public void actionPerformed(ActionEvent e)
                        {
                        	Fun.MyDebug(new StringBuilder().append("tipkaaaaa pritisnutaaaa ili ti ga nesto -").append(e.getModifiers()).toString());
                        	
                            // ako je zaustaljen sat
                            try {
                              // Same clock start as in the press listener.
                              if(!sat.isAlive()){sat.start();} // pokrenuti sat
                            } catch(Exception e1 ){}
         		   				
         		   			// 16 is InputEvent.BUTTON1_MASK; an action with any other modifier
         		   			// value, such as with Shift held, is ignored.
         		   			if(e.getModifiers() == 16)
         		   			{
         		   				Fun.MyDebug(new StringBuilder().append("----").append(B_plu.getXkoord()).append("-").append(B_plu.getYkoord()).append("==").append((Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()]).toString());
         		   			
              		   			int w_pozicija = (Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()];
           	   					// A revealed number keeps its +100 in jt, so a second click turns
           	   					// 103 back into 3 and calls clear_3, which redraws the icon and
           	   					// leaves jt unchanged.
           	   					if (w_pozicija > 100) 
            	                 {
            	   						w_pozicija = w_pozicija - 100;
            	                 }
              		   			if (w_pozicija < 10) 
                    		     {
              		   				// Case 0 floods the empty area through clear_tipka; cases 1-8
              		   				// show the number; case 9 is the clicked mine.
              		   				switch (w_pozicija)
                                      {
                                           case 0: B_plu.clear_tipka();
                                                   break;
                                           case 1: B_plu.clear_1();
                                                   break;
                                           case 2: B_plu.clear_2();
                                                   break;
                                           case 3: B_plu.clear_3();
                                                   break;
                                           case 4: B_plu.clear_4();
                                                   break;
                                           case 5: B_plu.clear_5();
                                                   break;
                                           case 6: B_plu.clear_6();
                                                   break;
                                           case 7: B_plu.clear_7();
                                                   break;
                                           case 8: B_plu.clear_8();
                                                   break;
                                           // Loss: mrt stores +300 on this mine and the
                                           // hall-of-fame skip is cleared so whelp reports result
                                           // 0. Then the clock stops, whelp reveals the board, and
                                           // the message is shown.
                                           case 9: B_plu.mrt();
                                                   w_no_hall_of_fame = false;
                                                   zaustavi_sat();
                                                   whelp.doClick();
                                                   Fun.ErrDialog(frame, "MRT !!!");
                                                   
                                                   Fun.MyDebug("Boooooooooooooooooommmmmmmmmmmmmmmmmmmmmmmmm");
                                                   break;
                                           default: break;
                                       }
      
                                     }
         		   			}        		   				
                        }
                      });

                      results.add(B_plu);
                      i++;
              }



        }
        catch (Exception sqle)
        {
      	  sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        return results;
    }

      /**
       * Resets every flood mark to 0; rascisti calls it first so each fill starts from an unmarked
       * board.
       */
      private boolean init_otvori() {
          int i = 0;
          int j = 0;

          for(i=0; i<size_x; i++)
          {
        	  for(j=0; j<size_y; j++)
        	  {
                  otvori[i][j] = 0; // nije otvoreno

           	  }
          }
          return true;
      }


      /**
       * Clears jt, then drops ukupno_bomba mines at random cells and raises the counts around each
       * one; it also resets tot to the mine count.
       */
      private boolean init_table() {
          int i = 0;
          int j = 0;
          int k_1 = 0;
          int k_2 = 0;

          // clear table
          for(i=0; i<size_x; i++)
          {
        	  for(j=0; j<size_y; j++)
        	  {
                  jt[i][j] = 0;
           	  }
          }
          
            // The product is truncated, so 25 * 25 * 0.1 = 62.5 gives 62 mines.
            int ukupno = (int) (size_x * size_y * posto_bomba); // broj bombi
            ukupno_bomba = ukupno;
        	Fun.MyDebug(new StringBuilder().append("ukupno = ").append(ukupno).toString());
        	tot = ukupno_bomba;
            
            int postavljeno = 0;
            // Each pass picks a random cell and skips one that already holds a mine without
            // counting it, so the loop ends only once ukupno distinct cells hold 9.
            while(postavljeno < ukupno)
             {
               k_1 = (int) (Math.random() * size_x);
               k_2 = (int) (Math.random() * size_y);
               if((Integer) jt[k_1][k_2] < 9)
                {
                  // A new mine overwrites the count already built up in its cell; oznaci_bombu
                  // never raises a 9, so later mines beside it leave it at 9.
                  jt[k_1][k_2] = 9; //oznacava bombu
                  postavljeno ++;
                  oznaci_bombu(k_1, k_2);
                }

            }

           Fun.MyDebug("završeno bombardirenje");
          return true;
      }



  // increments the neighbour count of every field around a mine; out-of-range neighbours are skipped
  private boolean oznaci_bombu(int k_1, int k_2)
  {
	  
      int pom =0;
       try {
             pom = (Integer) jt[k_1 + 1][k_2];
           // The below-9 test keeps mines at 9: for a mine at (0,0) beside an existing mine at
           // (1,0), (1,0) stays 9 while (0,1) and (1,1) each go up by one.
           if(pom < 9)
           jt[k_1 + 1][k_2] = pom + 1;
          } catch(Exception e){}
       try {
           pom = (Integer) jt[k_1 + 1][k_2 + 1];
           if(pom < 9)
           jt[k_1 + 1][k_2 + 1] = pom + 1;
          } catch(Exception e){}
       try {
           pom = (Integer) jt[k_1 + 1][k_2 - 1];
           if(pom < 9)
           jt[k_1 + 1][k_2 - 1] = pom + 1;
          } catch(Exception e){}
       try {
           pom = (Integer) jt[k_1 - 1][k_2];
           if(pom < 9)
           jt[k_1 - 1][k_2] = pom + 1;
          } catch(Exception e){}
       try {
           pom = (Integer) jt[k_1 - 1][k_2 + 1];
           if(pom < 9)
           jt[k_1 - 1][k_2 + 1] = pom + 1;
          } catch(Exception e){}
       try {
           pom = (Integer) jt[k_1 - 1][k_2 - 1];
           if(pom < 9)
           jt[k_1 - 1][k_2 - 1] = pom + 1;
          } catch(Exception e){}
       try {
           pom = (Integer) jt[k_1][k_2 + 1];
           if(pom < 9)
           jt[k_1][k_2 + 1] = pom + 1;
          } catch(Exception e){}
       try {
           pom = (Integer) jt[k_1][k_2 - 1];
           if(pom < 9)
           jt[k_1][k_2 - 1] = pom + 1;
          } catch(Exception e){}
    	  
	  return true;
  }



  
    /**
     * Builds a new Mine from args, stores it in the static frame and shows it; the instance main_1
     * is called on is not shown.
     */
    public void main_1(String[] args) throws ParseException
    {
        frame = new Mine(args);

        // This listener does nothing; closing is handled by the listener the constructor adds.
        frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
      }
    }
    );


    frame.setVisible(true);
    }

    public static void main_2(String[] args) throws ParseException
    {
    }




	/**
	 * Builds one Mine only to call main_1, which builds and shows a second; the first keeps its
	 * unstarted clock and is never displayed.
	 */
	public static void main(String[] args) throws ParseException
	  {
		 
		 Mine m = new Mine(args);
		 m.main_1(args);
	  }




	  /**
	   * Zeroes the clock fields and creates, but does not start, the thread that ticks them once a
	   * second until zaustavite_zemlju is set.
	   */
	  public void start_sat()
    {
      this.urica_sec = 0;
      this.urica_min = 0;
      this.urica_h = 0;
      this.sat = new Thread()
      {
        public void run()
        {
          while(!zaustavite_zemlju)
          {
            try
            {
                // Sleeps before counting, so the first tick comes one second after the start; an
                // interrupt during the sleep sets the stop flag and ends the loop.
                sleep(1000L);
                urica_sec ++;
                // From 00:59:59 a tick makes seconds 60, which rolls to 0 and minutes to 60, which
                // rolls to 0 and hours to 1, giving 01:00:00.
                if(urica_sec > 59) // sekunde
                {
                urica_sec = 0;
                urica_min ++;
                }
                if(urica_min > 59) // minute
                {
                urica_min = 0;
                urica_h ++;
                }
                
                DecimalFormat sec = new DecimalFormat("00");
                // Each field is printed with two digits, so 0 h 5 min 7 s shows as 00:05:07.
                w_urica.setText(new String(sec.format(urica_h)  + ":" + sec.format(urica_min) + ":" + sec.format(urica_sec)) );
              }
              catch(InterruptedException ie)
              {
            	  zaustavite_zemlju = true;
            	  System.out.println("sat interupted ==================");
                 
              }
        }
      }
      }
      ;
    }

    /**
     * Clears the stop flag and starts the thread if it is not running; start on a thread that has
     * already ended throws IllegalThreadStateException, so this only works before the first start.
     */
    public void pokreni_sat()
    {
    	zaustavite_zemlju = false;
       	if(!sat.isAlive())
    	{
    	  sat.start();
    	}
    }   

    /**
     * Sets the stop flag and interrupts the sleep so the thread ends at once rather than after its
     * next tick; on a thread never started the interrupt has no effect, and the flag alone blocks
     * later win checks.
     */
    public void zaustavi_sat()
    {
      System.out.println("sat interupted ===zaustavite zemljuuuuu===============");
  	  zaustavite_zemlju = true;
  	  sat.interrupt();       
    }     
    

  /**
   * Flood-reveals from an empty cell: rays go out in the eight directions from the start. Then
   * every cell a ray marked 1 in otvori sends its own eight rays and is marked 2. This repeats
   * pass after pass until a pass finds no cell at 1.
   */
  public void rascisti(MyJButton tipka, int k_1, int k_2, ImageIcon w_slikica_podloga, boolean loop)
  {
      init_otvori();
      do_clear_tipka(1,k_1, k_2,w_slikica_podloga, true );
      do_clear_tipka(2,k_1, k_2,w_slikica_podloga, true );
      do_clear_tipka(3,k_1, k_2,w_slikica_podloga, true );
      do_clear_tipka(4,k_1, k_2,w_slikica_podloga, true );
      do_clear_tipka(5,k_1, k_2,w_slikica_podloga, true );
      do_clear_tipka(6,k_1, k_2,w_slikica_podloga, true );
      do_clear_tipka(7,k_1, k_2,w_slikica_podloga, true );
      do_clear_tipka(8,k_1, k_2,w_slikica_podloga, true );
      // Marking the start 2 stops the passes below from spreading from it again.
      otvori[k_1][k_2] =2;

      // keep spreading from newly opened fields until nothing new opens
      int obradjeno = 0;
      // From a start at (0,0), the first rays open (1,0), (2,0) and so on up to a number; those
      // cells sit at 1, so the next pass casts rays from each of them and reaches cells the first
      // rays missed.
      do
      {
    	  int i = 0;
    	  int j = 0;
    	  obradjeno = 0;
    	  for(i=0; i<size_x; i++)
         {
       	  for(j=0; j<size_y; j++)
       	  {
                int pom = (Integer) otvori[i][j];
                if(pom == 1) // ako je otvorena
                 {
              do_clear_tipka(1,i, j,w_slikica_podloga, true );//horizont --------------------------------------------------------
              do_clear_tipka(2,i, j,w_slikica_podloga, true );//horizont 
              do_clear_tipka(3,i, j,w_slikica_podloga, true );//vertik 
              do_clear_tipka(4,i, j,w_slikica_podloga, true );//vertik 
              do_clear_tipka(5,i, j,w_slikica_podloga, true );//k_1+1, k_2 + 1
              do_clear_tipka(6,i, j,w_slikica_podloga, true );//k_1+1, k_2 - 1
              do_clear_tipka(7,i, j,w_slikica_podloga, true );//k_1-1, k_2 + 1
              do_clear_tipka(8,i, j,w_slikica_podloga, true );//k_1-1, k_2 - 1

                otvori[i][j] = 2;
               obradjeno ++;
	                  
                 }
       	  }
        }
      } while(obradjeno != 0);


  }


  /**
   * Walks one ray, recursing one step in direction smjer (1 +x, 2 -x, 3 -y, 4 +y, 5-8 the
   * diagonals). The ray ends at a number, which otvori_tipku reveals, or where it leaves the
   * board. On the way back, each on-board cell is marked 1 in otvori and drawn as plain
   * background, and gets +100 in jt if it is still below 10.
   */
  public void do_clear_tipka(int smjer, int k_1, int k_2, ImageIcon w_slikica_podloga, boolean loop)
  {
      int brojac = 0;

      try {

      // An off-board coordinate makes this lookup throw; the catch swallows it, and the range
      // check below then does nothing, which ends the ray.
      int pom = (Integer) jt[k_1][k_2];
       // A revealed cell counts as its underlying value, so a ray passes through already-opened
       // empty cells and still stops at opened numbers.
       if(pom > 99)
        {
           pom = pom - 100;
        }
      // Numbers 1-8 end the ray before the marking below, so they never get otvori 1 and only
      // empty cells spread further.
      if(pom < 9 && pom > 0)
       {
       // ako je broj - samo dohvati tu i razotkrij
          brojac = k_2 * size_x + k_1;
  		// Index y * size_x + x is the row-major position the cell buttons were created in.
  		MyJButton B_plu = (MyJButton) jsp.getComponent(brojac);
              otvori_tipku(B_plu);
          return;
       }
      brojac = k_2 * size_x + k_1;

      MyJButton pom_butt = (MyJButton)stats.get(brojac);

      switch (smjer) {
      case 1: do_clear_tipka(smjer, k_1 + 1, k_2, w_slikica_podloga, true); //horizont --------------------------------------------------------
              break;
      case 2: do_clear_tipka(smjer, k_1 - 1, k_2, w_slikica_podloga, true); //horizont
              break;
      case 3: do_clear_tipka(smjer, k_1, k_2 - 1, w_slikica_podloga, true); //vertik
              break;
      case 4: do_clear_tipka(smjer, k_1, k_2 + 1, w_slikica_podloga, true); //vertik
              break;
      case 5: do_clear_tipka(smjer, k_1 + 1, k_2 + 1, w_slikica_podloga, true);
              break;
      case 6: do_clear_tipka(smjer, k_1 + 1, k_2 - 1, w_slikica_podloga, true);
              break;
      case 7: do_clear_tipka(smjer, k_1 - 1, k_2 + 1, w_slikica_podloga, true);
              break;
      case 8: do_clear_tipka(smjer, k_1 - 1, k_2 - 1, w_slikica_podloga, true);
              break;
      default: break;
      }
      } catch(Exception e){}



      if(k_1 < size_x && k_2 < size_y && k_1 > -1 && k_2 > -1)
      {
      brojac = k_2 * size_x + k_1;
      MyJButton B_plu = (MyJButton) jsp.getComponent(brojac);
        // Only a cell not yet reached moves to 1; a cell already at 2 keeps that mark and is not
        // spread from twice.
        if ((Integer) otvori[B_plu.getXkoord()][B_plu.getYkoord()] == 0) // ako NIJE otvorena
     		{
        	otvori[B_plu.getXkoord()][B_plu.getYkoord()] = 1 ; // otvorena
     		}
              B_plu.setIcon(w_slikica_podloga); // zamijeniti icon sa standard podlogom
                  // The below-10 test leaves flagged cells (10-19) and already revealed ones
                  // unchanged in jt.
                  if ((Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()] < 10) 
        	      {
                  jt[B_plu.getXkoord()][B_plu.getYkoord()] = (Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()] + 100;
        	      }
             
              B_plu.setBorder(null);

              }
 	
  }




  
  /**
   * Reveals one cell from its jt value; whelp uses it for every cell and do_clear_tipka uses it
   * for the number at the end of a ray. A flagged mine (19) shows the explosion, 0 floods through
   * clear_tipka, 1-8 show numbers, and an unflagged mine gets +200 and the explosion.
   */
  private void otvori_tipku(MyJButton B_plu)
  {

	int w_pozicija = (Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()];
	// A revealed value is reduced by 100 first, so the clicked mine at 309 becomes 209, matches no
	// case and keeps the image mrt gave it.
	if (w_pozicija > 100) 
    {
		w_pozicija = w_pozicija - 100;
    }
	if (w_pozicija == 19) 
	 {
		 B_plu.bum(); // eksplozija
	     return;
	 }

	if (w_pozicija < 10) 
     {

         switch (w_pozicija)
         {
              case 0: B_plu.clear_tipka();
            	      break;
              case 1: B_plu.clear_1();
                      break;
              case 2: B_plu.clear_2();
                      break;
              case 3: B_plu.clear_3();
                      break;
              case 4: B_plu.clear_4();
                      break;
              case 5: B_plu.clear_5();
                      break;
              case 6: B_plu.clear_6();
                      break;
              case 7: B_plu.clear_7();
                      break;
              case 8: B_plu.clear_8();
                      break;
              // +200 moves the mine to 209, so a later pass reduces it to 109 and matches no case.
              case 9: jt[B_plu.getXkoord()][B_plu.getYkoord()] = (Integer) jt[B_plu.getXkoord()][B_plu.getYkoord()] + 200;//bomba - bum
              		  B_plu.bum();
                      break;
              default: break;
          }

        }

  }
  
  
  
  /**
   * Win check: no unflagged mine (9) remains, and the number of flagged mines (19) equals the
   * number placed. Any field that is flagged but is not a mine blocks the win.
   */
  public void da_li_je_kraj()
  {
	  
    // Once the clock is stopped the game is over, so a flag change after a win or a loss reports
    // nothing.
    if (zaustavite_zemlju) return;
    int i = 0;
    int j = 0;
    int oznaceno_mina = 0;
    int ne_oznaceno_mina = 0;
    int krivo_oznaceno = 0;
    
	  // With 3 mines, flags on all 3 and on no other cell give 0 unflagged, 3 flagged and 0 wrong,
	  // which is a win; one extra flag on a 2 (stored as 12) blocks it.
	  for(i=0; i<size_x; i++)
       {
     	  for(j=0; j<size_y; j++)
     	  {
    		  int pom = (Integer) jt[i][j];
    		  if(pom == 9) ne_oznaceno_mina ++;
    		  if(pom == 19) oznaceno_mina ++;
    		  if(pom > 9 && pom < 19) krivo_oznaceno ++;
     	  }
       }
	  
	  if(ne_oznaceno_mina == 0 && ukupno_bomba == oznaceno_mina && krivo_oznaceno == 0)
	  {
    	  // Stops the clock so this check cannot fire again, then sets w_no_hall_of_fame so
    	  // whelp's reveal skips its result-0 Mine_hal before the result-1 window is opened below.
    	  zaustavi_sat();
    	  w_no_hall_of_fame = true;
          whelp.doClick();
    	  Fun.ErrDialog(frame, "POBJEDAAAAAA !!!");
          try
          {

        	   // Same argument layout as in whelp: slots 7-10 hold size_x, urica_sec, the mine
        	   // count and 1 for a win.
        	   if(f1.args1.length>9)
               {
          		String[] bbb = Arrays.copyOf(args1, Math.max(args1.length, 11));
          		bbb[7] =  "" + size_x;
          		bbb[8] =  "" + urica_sec;
          		bbb[9] =  "" + ukupno_bomba;
          		bbb[10] =  "" + 1; 
     			  Mine_hal tf = new Mine_hal(bbb);
     		   tf.setVisible(true);
             } else {
           		String[] bbb = Arrays.copyOf(args1, 20-args1.length);
        		bbb[7] =  "" + size_x;
        		bbb[8] =  "" + urica_sec;
        		bbb[9] =  "" + ukupno_bomba;
        		bbb[10] =  "" + 1; 

     			  Mine_hal tf = new Mine_hal(bbb);
     		   tf.setVisible(true);
           }

          }
       catch(Exception ep){}

      
      }

    

  }   


  /**
   * One cell button that keeps its grid coordinates and loads its own copies of the cell images;
   * as an inner class it changes the enclosing game's jt and calls rascisti directly.
   */
  public class MyJButton extends JButton
  {

	private static final long serialVersionUID = 1L;
      /**
       * Always this button; the methods below act through it.
       */
      public MyJButton tipka;
      public int x_kord = 0;
      public int y_kord = 0;
      ImageIcon w_slikica;
      ImageIcon w_slikica_podloga;
      ImageIcon w_slikica_batun;
      ImageIcon w_slikica_bum;
      ImageIcon w_slikica_mrt;
      ImageIcon w_slikica_podloga_1;
      ImageIcon w_slikica_podloga_2;
      ImageIcon w_slikica_podloga_3;
      ImageIcon w_slikica_podloga_4;
      ImageIcon w_slikica_podloga_5;
      ImageIcon w_slikica_podloga_6;
      ImageIcon w_slikica_podloga_7;
      ImageIcon w_slikica_podloga_8;

          /**
           * The tooltip shows the coordinates as x / y. Each image comes from the classpath and
           * stays null if the resource is missing, except w_slikica, which starts as an empty
           * ImageIcon. The button starts covered with the batun image.
           */
          public MyJButton(int x, int y) {
                  tipka = this;
                  this.x_kord = x;
                  this.y_kord = y;
              tipka.setToolTipText("  "+x_kord + " / " + y_kord + "  ");

                  w_slikica = new ImageIcon();
   	                URL url_tipka = getClass().getResource("/hr/obradex/game/mine/bomba.gif");
   	                URL url_tipka_podloga = getClass().getResource("/hr/obradex/game/mine/podloga.gif");
   	                URL url_tipka_batun = getClass().getResource("/hr/obradex/game/mine/batun.gif");
   	                URL url_tipka_bum = getClass().getResource("/hr/obradex/game/mine/exp20.gif");
   	                URL url_tipka_mrt = getClass().getResource("/hr/obradex/game/mine/exp20c.gif");
   	                
   	                URL url_tipka_podloga_1 = getClass().getResource("/hr/obradex/game/mine/podloga_1.gif");
   	                URL url_tipka_podloga_2 = getClass().getResource("/hr/obradex/game/mine/podloga_2.gif");
   	                URL url_tipka_podloga_3 = getClass().getResource("/hr/obradex/game/mine/podloga_3.gif");
   	                URL url_tipka_podloga_4 = getClass().getResource("/hr/obradex/game/mine/podloga_4.gif");
   	                URL url_tipka_podloga_5 = getClass().getResource("/hr/obradex/game/mine/podloga_5.gif");
   	                URL url_tipka_podloga_6 = getClass().getResource("/hr/obradex/game/mine/podloga_6.gif");
   	                URL url_tipka_podloga_7 = getClass().getResource("/hr/obradex/game/mine/podloga_7.gif");
   	                URL url_tipka_podloga_8 = getClass().getResource("/hr/obradex/game/mine/podloga_8.gif");

   	                   if (url_tipka != null)  w_slikica = new ImageIcon(url_tipka); 
   	                   if (url_tipka_podloga != null)  w_slikica_podloga = new ImageIcon(url_tipka_podloga); 
   	                   if (url_tipka_batun != null)  w_slikica_batun = new ImageIcon(url_tipka_batun); 
   	                   if (url_tipka_bum != null)  w_slikica_bum = new ImageIcon(url_tipka_bum); 
   	                   if (url_tipka_mrt != null)  w_slikica_mrt = new ImageIcon(url_tipka_mrt); 
   	                   if (url_tipka_podloga_1 != null)  w_slikica_podloga_1 = new ImageIcon(url_tipka_podloga_1); 
   	                   if (url_tipka_podloga_2 != null)  w_slikica_podloga_2 = new ImageIcon(url_tipka_podloga_2); 
   	                   if (url_tipka_podloga_3 != null)  w_slikica_podloga_3 = new ImageIcon(url_tipka_podloga_3); 
   	                   if (url_tipka_podloga_4 != null)  w_slikica_podloga_4 = new ImageIcon(url_tipka_podloga_4); 
   	                   if (url_tipka_podloga_5 != null)  w_slikica_podloga_5 = new ImageIcon(url_tipka_podloga_5); 
   	                   if (url_tipka_podloga_6 != null)  w_slikica_podloga_6 = new ImageIcon(url_tipka_podloga_6); 
   	                   if (url_tipka_podloga_7 != null)  w_slikica_podloga_7 = new ImageIcon(url_tipka_podloga_7); 
   	                   if (url_tipka_podloga_8 != null)  w_slikica_podloga_8 = new ImageIcon(url_tipka_podloga_8); 

                        tipka.setIcon(w_slikica_batun);
                        tipka.setBorderPainted(false);

          }

              public int getXkoord() {
                      return x_kord;
              }

              /**
               * Draws the w_slikica image on a flagged cell; the caller changes jt.
               */
              public void set_slika_bomba()
              { 
            	  tipka.setIcon(w_slikica);
            	  tipka.setBorderPainted(false);
              }
              
              /**
               * Restores the covered image when a flag is removed.
               */
              public void clear_slika()
              { 
            	  tipka.setIcon(w_slikica_batun);
            	  tipka.setBorderPainted(false);
              }


              /**
               * Reveals an empty cell: floods the area around it through rascisti, then marks
               * itself revealed (+100 unless already at 100 or more) and shows the plain
               * background.
               */
              public void clear_tipka()
              { 
            	  rascisti(tipka,x_kord, y_kord, w_slikica_podloga, true );
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100)
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               

            	  tipka.setIcon(w_slikica_podloga);
            	  tipka.setBorderPainted(false);
              }


              /**
               * Shows the number 1 and marks the cell revealed; it also sets the pressed and
               * selected icons to the same image, which the other clear_n methods do not.
               */
              public void clear_1()
              { 
       	          tipka.setIcon(w_slikica_podloga_1);
       	          tipka.setPressedIcon(w_slikica_podloga_1);
       	          tipka.setSelectedIcon(w_slikica_podloga_1);
       	          tipka.setIgnoreRepaint(true) ;
       	          tipka.setBorder(null);
       	          tipka.setFocusPainted(false);
                         // The below-100 guard makes a repeated reveal, such as a second click on
                         // a 1 stored as 101, leave jt unchanged.
                         if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100)
                          {
                           jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                          }               

              }
              
              /**
               * Same as clear_1 for the number 2: sets the icon and adds 100 to a cell still below
               * 100.
               */
              public void clear_2()
              { 
            	  tipka.setIcon(w_slikica_podloga_2);
      	          tipka.setBorderPainted(false);
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100)
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               

              }

              public void clear_3()
              { 
            	  tipka.setIcon(w_slikica_podloga_3);
      	          tipka.setBorderPainted(false);
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100)
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               
              }

              public void clear_4()
              { 
            	  tipka.setIcon(w_slikica_podloga_4);
      	          tipka.setBorderPainted(false);
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100)
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               
              }
              
              
              public void clear_5()
              { 
            	  tipka.setIcon(w_slikica_podloga_5);
      	          tipka.setBorderPainted(false);
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100)
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               
              }
              

              public void clear_6()
              { 
            	  tipka.setIcon(w_slikica_podloga_6);
      	          tipka.setBorderPainted(false);
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100)
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               
              }
              

              /**
               * Same for the number 7; like clear_8 it also removes the border.
               */
              public void clear_7()
              { 
            	  tipka.setIcon(w_slikica_podloga_7);
      	          tipka.setBorder(null);
            	  tipka.setBorderPainted(false);
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100) 
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               
              }

              public void clear_8()
              { 
            	  tipka.setIcon(w_slikica_podloga_8);
      	          tipka.setBorder(null);
            	  tipka.setBorderPainted(false);
                        if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100) 
                         {
                          jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 100;
                         }               
              }

              
              
              /**
               * Explosion image only; jt is left to the caller, which adds 200 for a hidden mine
               * and nothing for a flagged one.
               */
              public void bum()
              {
            	  tipka.setIcon(w_slikica_bum);
      	          tipka.setBorderPainted(false);
              	
              }
              
              
              /**
               * Marks the mine that was clicked: +300 turns 9 into 309, so the later reveal-all
               * recognises it and keeps this image instead of the explosion.
               */
              public void mrt()
              {
                    if ((Integer) jt[tipka.getXkoord()][tipka.getYkoord()] < 100) 
                     {
                      jt[tipka.getXkoord()][tipka.getYkoord()] = (Integer) jt[tipka.getXkoord()][tipka.getYkoord()] + 300;//bomba
                     }               
                   tipka.setIcon(w_slikica_mrt);
          	       tipka.setBorderPainted(false);
              }
              
          
          public int getYkoord() {
                  return y_kord;
          }


  }

}
