/*
 * Builds a Swing window for laying out a printable label: a one-column table on the left lists the
 * field kinds, and each row's arrow button drops a draggable nar_tipka button for that field onto
 * the jsp canvas, which is painted at the label's pixel size. The frame is the motion listener of
 * every such button, so dragging moves it through the shared b1/c1/c2 fields, a button action
 * records its new position, and a right-click opens Na01p02 on it. When args[7] holds a label
 * code, the constructor reads the label size from tnaljep and ucitaj_podatke rebuilds the buttons
 * from the stored objekt text. The preview button hands the canvas to Na03p01.kreiraj_logo, and
 * the save button hands it to Na02p02.main after an Autorizacija check. Session parameters, the
 * database connection and the id counter p_tipka_id are static and are set again by each
 * construction.
 */
package hr.obradex.naljepnice;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.MyJPanel;
import hr.obradex.util.Tgrupa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The frame registers itself as MouseMotionListener on every button added by dodaj_tipku, so all
 * buttons share one set of drag fields. Its static fields are overwritten by every constructor
 * call, so a second instance changes them for the first.
 */
public class Na01p01  extends MyJFrame implements ActionListener, MouseMotionListener, MouseListener{

    private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp= "Na01p01";

	/**
	 * Filled from IniXml.opcije in the constructor and in main, with "nema" returned for any key
	 * that is missing.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath="";
	public static String pdfDirectory="";

    public static String dbDriver="";
    public static String dbUrl="";
    public static String dbUser="";
    public static String dbPassword="";
    /**
     * Assigned from IniXml.getConnection() during construction and used by both tnaljep queries;
     * being static, every instance uses the most recent connection.
     */
    public static Connection con;

    public static String resourcepath="";
    /**
     * Session values copied from args[0] to args[6]; p_poduzece must parse as an int, because
     * FunColor and both tnaljep queries parse it.
     */
    public static String p_poduzece = "0";
    public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina	= "0";
	public static String p_godina   ="0";
	public static String p_status   ="0";
	public static String p_operater	=   "";


	public int p_narudzba=0;	
	public int p_shema=0; 	
	/**
	 * Label code (column sifra in tnaljep) taken from args[7]; it stays 0 when that argument is
	 * absent or not a number, and 0 disables reading the size, loading the buttons and the
	 * preview.
	 */
	public static int p_parametar=0; 	
	public static int p_dali_warning_stol=0; 	
	public static int p_dali_blokada_stol=0; 	
	public static int p_dali_broj_stavaka=0; 	
	
	
	/**
	 * Last id handed out to a canvas button; dodaj_tipku increments it before each new button, and
	 * ucitaj_podatke overwrites it with each stored getTipkaId value.
	 */
	public static int p_tipka_id=0; 	

	public int w_stavka = 0; // broj stavki
	public  int  wmjezad=0;
	public  int  w_konto8 = 0;
	public String w_konto_naziv="";
	
	
    JLabel poruka;
    JLabel linija;
    JLabel linija1;

  	public String werrmsg = "";   

	public JFormattedTextField w_nivo;
	public JFormattedTextField w_sifstol;
	public JFormattedTextField w_nazstol;

    public static JFrame frame;
    Na01p01 f1;

    private  JTable jt;
    private  JTable jt1;

	public int wbrojac = 999;  
	public int w_broj_stavke = 0;
	public int i_ozv = 0;  
	public int insert_brojobr = 0;  
	public int w_ispravak = 0; 	
	
	/**
	 * labelFont is used by poruka and by every table cell component; tipkaFont is rebuilt in the
	 * constructor from font_tipke.
	 */
	public static Font labelFont;
	public static Font tipkaFont;
	Vector titles;
	Vector titles1;

	DefaultTableModel _model = new DefaultTableModel();
	
    public JScrollPane jsp_1 = null;

    /**
     * Rows of the field table, as RssFeed objects produced by getPoljaNalj.
     */
    List feeds;  
    public JScrollPane jsp1 = null; 	
	
	Tgrupa_Combo Csala;

	public static int w_stol_free_RGB_R =  221;  
	public static int w_stol_free_RGB_G =  255; 
	public static int w_stol_free_RGB_B =  242; 
	public static int w_stol_full_RGB_R =  255;  
	public static int w_stol_full_RGB_G =  89; 
	public static int w_stol_full_RGB_B =  8; 
	
	/**
	 * This triple colours the por panel background; the poruka1 triple below is poruka's starting
	 * text colour, which the preview button later replaces with green or red.
	 */
	public static int w_poruka_RGB_R =  221;  
	public static int w_poruka_RGB_G =  255; 
	public static int w_poruka_RGB_B =  242; 
	public static int w_poruka1_RGB_R =  255;  
	public static int w_poruka1_RGB_G =  89; 
	public static int w_poruka1_RGB_B =  8; 

	public  Object[][] T_stolovi; // vector stolova
	public  Object[]   T_sale; // vector sala
	public  Object[]   T_sale_filename; // vector sala

	/**
	 * Canvas for the label buttons; it uses a null layout, so each button's place and size come
	 * only from setBounds, and ucitaj_podatke finds buttons by their child index here.
	 */
	MyJPanel  jsp;  
	public static int w_select_column = 0;
	/**
	 * Created in the constructor; jsp has a null layout, and c is only passed along by
	 * refresh_jsp.
	 */
	public static GridBagLayout gridbag;
	public static GridBagConstraints c;
	/**
	 * The constructor overwrites these with 1000 x 900 before calling setSize.
	 */
	public static int screen_size_x =1200; 
	public static int screen_size_y =800; 
	/**
	 * Label size in pixels, 600 x 400 unless tnaljep supplies a positive x_size or y_size; it
	 * sizes the painted label area and the jsp width and height constraints.
	 */
	public int naljepnica_x =600; 
	public int naljepnica_y =400; 




	/**
	 * Replaced in the constructor by a Dimension built from tcheck_logox and tcheck_logoy.
	 */
	Dimension velicina_tipke = new Dimension(120, 60);
	public  int font_tipke = 18;

	
	int tcheck_logox=120;
	int tcheck_logoy=60;
	int tcheck_font_size=18;

	int w_cfg_mode=0; 	

	/**
	 * True while a drag is in progress; the first mouseDragged event sets it, and mouseReleased or
	 * a nar_tipka action clears it.
	 */
	boolean b1=false;
    
	/**
	 * Point inside the dragged button where the drag began, captured when b1 turns true.
	 */
	int  c1=0;
	int  c2=0;

	   /**
	    * Built by a field initializer, which runs before the constructor body, so the path uses
	    * resourcepath as it stood before the constructor reads resourcePath from the options.
	    */
	   public ImageIcon  podloga = new ImageIcon(resourcepath+"c:/work/sala/sala.gif");
	   public ImageIcon  podloga_sys = new ImageIcon(resourcepath+"c:/work/sala/sala.gif");

	   int koji_prolaz=1;

	   public boolean otvoren_info=false;

		static boolean tread_started=false;
		static boolean tread_paused=false;
	    public static boolean zaustavite_zemlju=false;
	    public static int SysRefresh      = 10000;
	    public static int ConectionRefresh= 10000;
	    
	    JPanel por;
	    
	    /**
	     * Multiplier for the preferred width of the field table's vertical scrollbar; read from
	     * the knob_size option, default 3.
	     */
	    public static int knob_size = 3;
	    
	/**
	 * Needs at least seven entries in args, since args[0] to args[6] are read without a guard;
	 * args[7] is optional.
	 */
	public Na01p01(String[] args)  throws ParseException {

		   setTitle(Fun.Convert("KONFIGURACIJA NALJEPNICA"));

		    p_poduzece = args[0];
		    p_nivo     = args[1];
			p_skladiste= args[2];
			p_trgovina	= args[3];
			p_godina   = args[4];
			p_status   = args[5];
			p_operater = args[6];
			p_parametar  =  0;  

			// A missing or non-numeric args[7] is swallowed here, leaving p_parametar at 0 and the
			// title without a label code.
			try{
				p_parametar = Integer.parseInt(args[7].trim());

				setTitle(Fun.Convert("KONFIGURACIJA NALJEPNICE "+p_parametar));
				
				
			} catch (Exception e){
			}
			
			w_cfg_mode=1;
			p_tipka_id=0;
			
			// frame and f1 both point at this instance; f1 is later passed to Na01p02 as the owner
			// of the button dialog.
			frame = this;
			f1 = this;
			f1.setResizable(false);
			f1.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);

		    // A failure while loading the options is only printed, and construction goes on with
		    // whatever IniXml.opcije then holds.
		    try {

				IniXml.IniXml();

			}  catch (Exception ep) {
				ep.printStackTrace();
			}

		    helpDirectory     = IniXml.opcije.get("helpDirectory", "nema" );
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema" );
			pdfDirectory      = IniXml.opcije.get("pdfDirectory", "nema" );
			acrobatpath       = IniXml.opcije.get("acrobatpath", "nema" );
			resourcepath      = IniXml.opcije.get("resourcePath", "nema" );

	        // baza
	        con = IniXml.getConnection ();

	        // A non-numeric p_poduzece throws NumberFormatException here, and nothing catches it,
	        // so the constructor fails.
	        FunColor.Init_Desktop_Color(Integer.parseInt(p_poduzece));

			// labelFont gets size 20 (16 + 4); tipkaFont is replaced further down with size
			// font_tipke.
			int w_font_size = 16+4;
			int w_font_size_BIG = 16+24;

			labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
			tipkaFont = new Font("Helvetica", Font.BOLD, w_font_size);

			// velicina naljepnice iz baze
			if (p_parametar > 0) {

			    // Reads only the x_size and y_size of the one tnaljep row for this company and
			    // label code; the other selected columns are not used here.
			    try { 
					String sql =	" select   ";
					sql = sql +    "  sifra ";
					sql = sql +    ",  tekst ";
					sql = sql +    ",  oznaka";
					sql = sql +    ",   x_size";
					sql = sql +    ",  y_size";
					sql = sql +    "  from tnaljep ";
					sql = sql +    " where  ";
					sql = sql +    "  poduzece = ?";
					sql = sql +    " and  sifra     = ?";
					sql = sql +    " order by 1";
					
					
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece));
					stmt_read.setInt(2, p_parametar);
					ResultSet rs = stmt_read.executeQuery();

					if ( rs.next() ) {

						
						// A zero or negative size keeps the default; for example x_size 0 with
						// y_size 300 gives a 600 x 300 label.
						if (Fun.myGetInt(rs, "x_size") > 0) {
							naljepnica_x = Fun.myGetInt(rs, "x_size");
						}
						
						if (Fun.myGetInt(rs, "y_size") > 0) {
							naljepnica_y = Fun.myGetInt(rs, "y_size");
						}
					}						
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

            screen_size_x = 1000;
            screen_size_y = 900;

		    // A non-numeric knob_size option throws NumberFormatException, which is not caught.
		    knob_size  = Integer.parseInt(IniXml.opcije.get("knob_size", "3" ).trim());
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			
			Point gc = ge.getCenterPoint();
			Rectangle bounds = ge.getMaximumWindowBounds();
			
			// The size is fixed at 1000 x 900 and the frame is not resizable, so the form
			// constraints below must fit inside it.
			setSize(screen_size_x , screen_size_y );
            
            Fun.center(this);

			// tipke
			velicina_tipke = new Dimension(tcheck_logox, tcheck_logoy);

			font_tipke = tcheck_font_size;
			
			
			tipkaFont = new Font("Helvetica", Font.BOLD, font_tipke);


           // notificiraj
	         poruka = new JLabel(" ");

	         poruka.setHorizontalAlignment(JLabel.CENTER);
	         		 
	         // poruka starts with the poruka1 colour inside a titled border, and the preview
	         // button recolours it later.
	         poruka.setForeground(new Color(w_poruka1_RGB_R, w_poruka1_RGB_G, w_poruka1_RGB_B));
	         poruka.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder( ""), BorderFactory.createEmptyBorder(1,1,1,1)));
	 	     poruka.setFont(labelFont);


			   // JSP1 
			   // panel s poljima naljepnice
			   
			   feeds = getPoljaNalj(); 
			   
			   // The column class is RssFeed, so the renderer and editor registered for
			   // RssFeed.class on the next two lines draw and edit every cell.
			   jt1 = new JTable(new RssFeedTableModel(feeds));
			
			   jt1.setDefaultRenderer(RssFeed.class, new RssFeedCellRenderer());
			   jt1.setDefaultEditor(RssFeed.class, new RssFeedCellEditor());
			   jt1.setRowHeight(70);
			   jsp1 = new JScrollPane(jt1);
			   
			    jsp1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				int verticalScrollBarWidthCoefficient = knob_size;
			   // Widens only the vertical scrollbar, keeping its height; for example, a 17-pixel
			   // bar becomes 51 pixels with the default knob_size of 3.
			   jsp1.getVerticalScrollBar().setPreferredSize(new Dimension((int) jsp1.getVerticalScrollBar().getPreferredSize().getWidth() * verticalScrollBarWidthCoefficient, (int) jsp1.getVerticalScrollBar().getPreferredSize().getHeight()));
			
			// panel za rad nad tipkama
			
			jsp = new MyJPanel() {
				private static final long serialVersionUID = 1L;
				// Paints the label area first and then the background image, so both appear
				// beneath the buttons placed on the canvas.
				public void paintComponent(Graphics g) {
		            super.paintComponent(g);
		            Graphics2D g2 = (Graphics2D) g;
		            g2.setColor(new Color(255,255,200));
		            
		            // Pale fill covering exactly the label's pixel size, from the origin, so the
		            // outline of the label is visible on the canvas.
		            g2.fillRect(0, 0, naljepnica_x,naljepnica_y); 
		            
		            // Draws podloga at the origin on a white background; if the image is larger
		            // than the label, it covers the pale fill.
		            g.drawImage(podloga.getImage(),0,0,new Color(255,255,255),null);

					// Turning opacity off before the second super call means that call, with the
					// standard panel UI delegate, does not fill the background over the fill and
					// image just drawn.
					setOpaque(false);
			        super.paintComponent(g);

		        }
		    };
		    
	 	      gridbag = new GridBagLayout();
	 	      c = new GridBagConstraints();

	 	      // A null layout keeps every button exactly where setBounds or a drag put it.
	 	      jsp.setLayout(null);
	 		 
	 		 c.anchor = GridBagConstraints.NORTHWEST;
	 	      c.fill = GridBagConstraints.NONE;
	 	      c.weightx = 0.0;
	 	      c.weighty = 1.0;
			  int brojac=0;
			  
			  

		int t1=0;
		int t2=0;

		int i1_x=0;	int i1_y=0;			
		int  i_x=0;  int  i_y=0;			

			
		  // The help button hands the help PDF path to Fun.run and only prints any exception.
		  JButton JB_help = new buttonBlue("whelp","Pomoć"  ,"","","",1,100, 100,-10,3,FunColor.C_desk_b_3.getRed() , FunColor.C_desk_b_3.getGreen() ,FunColor.C_desk_b_3.getBlue() , 12,
				  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")), 20,10);
            JB_help.setMnemonic(KeyEvent.VK_H);
            
            buttonBlue JB_Pogledaj = new buttonBlue("pogled"  ,"Pogledaj"  ,"Naljepnicu","","",1,100, 100,-10,3,FunColor.C_desk_f_3.getRed() , FunColor.C_desk_f_3.getGreen() ,FunColor.C_desk_f_3.getBlue() , 12,
				  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/oko.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/oko_over.gif")), 20,10);

            
             buttonBlue JB_Spremi = new buttonBlue("Spremi"  ,"Spremi"  ,"Naljepnicu","","",1,100, 100,-10,3,FunColor.C_desk_e_3.getRed() , FunColor.C_desk_e_3.getGreen() ,FunColor.C_desk_e_3.getBlue() , 12,
				  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/arhiva.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/arhiva_over.gif")), 20,10);


             JB_help.addActionListener(new ActionListener(){
    			  public void actionPerformed(ActionEvent A) {
      		  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
      		  try{
      			  Fun.run(ppp);
      		  } catch (Exception e){
      			  e.printStackTrace();
      		  }

             }
             });
    

             // Preview only works for a saved label, because kreiraj_logo needs the label code in
             // p_parametar.
             JB_Pogledaj.addActionListener(new ActionListener(){
     			  public void actionPerformed(ActionEvent e) {

     				 Fun.MyDebug("");
     			  String w_filename = "naljepnica.jpg";
     				if (p_parametar > 0) {
     					// Renders jsp at the label size into naljepnica.jpg; a true result only
     					// turns the message text green.
     					if (Na03p01.kreiraj_logo( args, w_filename, jsp,  naljepnica_x,  naljepnica_y, p_parametar)) {
     						poruka.setForeground(Color.green.darker());
     					}
     							
     		              // Fun.run is called on the file even when kreiraj_logo returned false.
     		              try{
     				          String[] ppp = {w_filename};
     				      		  Fun.run(ppp);
     				         } catch (Exception ep){
     				      	   ep.printStackTrace();
     				      }							
     					
     				} else {
     					// Without a label code, a red message asks the user to save the label
     					// first, and nothing is rendered.
     					poruka.setForeground(Color.red.darker());
     					poruka.setText("Najprije snimi naljepnicu !!");	
     					
     				}

     				
              }
              });


             JB_Spremi.addActionListener(new ActionListener(){
     			  public void actionPerformed(ActionEvent A) {
    	    	        
     				  // Fifteen slots, all empty strings, so Autorizacija and Na02p02 never
     				  // receive null in the slots not filled.
     				  String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
     				  
     				  par[0] = p_poduzece;
     				  par[1] = p_nivo;
     				  par[2] = p_skladiste;
     				  par[3] = p_trgovina;
     				  par[4] = p_godina;
     				  par[5] = p_status;
     				  // Slot 6 carries the program name for the authorization check, not the
     				  // operator.
     				  par[6] = "Na02p02";
     				
     				   if (Autorizacija.Autorizacija(par)){
     					   
     			              try{
     			            	 
     			            	// After authorization succeeds, slot 6 is reused for the operator
     			            	// and slot 7 for the label code before the save call, so the order
     			            	// of these steps matters.
     			            	par[6] = p_operater;
     			            	par[7] = ""+p_parametar;
     			            	par[8] = "";
     			            	
     			            	 // Passes the whole canvas to the save routine, together with the
     			            	 // parameter array.
     			            	 Na02p02.main(par, jsp, null);
     				         } catch (Exception ep){
     				      	   ep.printStackTrace();
     				      }     					   
     				   } else {
     					   
     					  // A failed authorization shows an error dialog and saves nothing.
     					  Fun.ErrDialog(null, "Niste autorizirani!");
     				   }
              }
              });
                 
             // JPanel's default FlowLayout ignores the BorderLayout.CENTER constraint, so the
             // three buttons line up in the order they are added.
             JPanel p = new JPanel();
		 	 p.add( JB_Pogledaj, BorderLayout.CENTER);
	 	     p.add( JB_Spremi  , BorderLayout.CENTER);
		 	 p.add( JB_help    , BorderLayout.CENTER);

             // screen layout
		 	JPanel textControlsPane = new JPanel();
		 	
	 	      poruka.setFont(labelFont);

	 	      // por wraps poruka in a GridLayout so the label fills the whole strip and the
	 	      // strip's background shows around it.
	 	      por = new JPanel();
	 	     por.setLayout(new GridLayout());
	 	     por.add(poruka);
	 	     
	 	    por.setBackground(new Color(w_poruka_RGB_R, w_poruka_RGB_G, w_poruka_RGB_B));
	 	      
		    // Each name must match the name used in the add calls below; for example, jsp.left
		    // works out to 10 + 300 + 20 = 330, and with the default label width jsp.right is 930.
		    String[] constraints = { 
		    		       "jsp1.top=form.top+15"
		            	 ,  "jsp1.left=form.left+10" 
		            	 ,  "jsp1.right=jsp1.left+300" 
		            	 ,  "jsp1.bottom=form.bottom" 
		 
		        	     ,  "jsp.top=form.top+15" 
		            	 ,  "jsp.left=jsp1.right+20" 
		            	 ,  "jsp.right=jsp.left+"+naljepnica_x 
		            	 ,  "jsp.bottom=jsp.top+"+naljepnica_y 

			        	 ,  "por.bottom=p.top-8" 
		            	 ,  "por.left=jsp1.right+20" 
		            	 ,  "por.right=form.right-20" 

		        	     ,  "p.bottom=form.bottom-8" 
		            	 ,  "p.left=jsp1.right+20" 
		            	 ,  "p.right=form.right-20" 
		        		  
	        };
		    

	        XmFormLayout mfm = new XmFormLayout(constraints);
	        mfm.setDebug(false);
	        textControlsPane.setLayout(mfm);

	         textControlsPane.setPreferredSize(new Dimension(300, 300));

           // These add names tie each component to its attachments in the constraints array.
           textControlsPane.add("jsp1", jsp1);
           textControlsPane.add("jsp", jsp);
           textControlsPane.add("por", por);
           textControlsPane.add("p", p);
           
     	  setContentPane(textControlsPane);

     	  // The saved buttons are loaded only after the canvas is in the content pane; the boolean
     	  // result is ignored.
     	  if (p_parametar > 0) {     	  
     		  ucitaj_podatke(p_parametar);
        	}

     	  Fun.MyDebug("init gotov");
         
		}

		public void actionPerformed(ActionEvent e) {

 			   
		}

		/**
		 * Builds the fixed list of fourteen field kinds shown in the table; the first argument is
		 * the text shown in each row and the name passed to dodaj_tipku.
		 */
		public List getPoljaNalj() {

		    List w_polja = new ArrayList();
			
			try { 

				int i=0;
				// A status "0" makes updateData paint V_stol white; a status of 1 would use the
				// FunColor highlight.
				w_polja.add(new RssFeed("Šifra artikla", "1", "0"));
				w_polja.add(new RssFeed("Karakter Šifra ", "1", "0"));
				w_polja.add(new RssFeed("BarCod", "1", "0"));
				w_polja.add(new RssFeed("Naziv artikla", "1", "0"));
				w_polja.add(new RssFeed("Jedinica mjere", "1", "0"));
				w_polja.add(new RssFeed("Cijena MP", "1", "0"));
				w_polja.add(new RssFeed("Cijena Vp", "1", "0"));
				w_polja.add(new RssFeed("Primka", "1", "0"));
				w_polja.add(new RssFeed("Cijena za JM", "1", "0"));
				w_polja.add(new RssFeed("Sadržaj", "1", "0"));
				w_polja.add(new RssFeed("Tekst", "1", "0"));
				w_polja.add(new RssFeed("Crta H", "1", "0"));
				w_polja.add(new RssFeed("Crta V", "1", "0"));
				w_polja.add(new RssFeed("Slika", "1", "0"));

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
            return w_polja;
		}
		

		/**
		 * Rebuilds the field table and lays the window out again without the button panel p: jsp
		 * now stretches to the right edge, and por becomes a centred strip 400 pixels wide.
		 */
		public void refresh_js() {



			// The visible rectangle is taken from the old table before jt1 is replaced, so the new
			// table can scroll back to the same rows.
			Rectangle W_view=jt1.getVisibleRect();
			
			   feeds = getPoljaNalj(); 
			   
			   jt1 = new JTable(new RssFeedTableModel(feeds));
			
			   jt1.setDefaultRenderer(RssFeed.class, new RssFeedCellRenderer());
			   jt1.setDefaultEditor(RssFeed.class, new RssFeedCellEditor());
			   jt1.setRowHeight(70);
			   jsp1 = new JScrollPane(jt1);
			   
			    jsp1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				int verticalScrollBarWidthCoefficient = knob_size;
			   jsp1.getVerticalScrollBar().setPreferredSize(new Dimension((int) jsp1.getVerticalScrollBar().getPreferredSize().getWidth() * verticalScrollBarWidthCoefficient, (int) jsp1.getVerticalScrollBar().getPreferredSize().getHeight()));
			
			   // Every component is removed first, because the same names are added again under a
			   // new XmFormLayout.
			   JPanel textControlsPane = (JPanel) getContentPane();
			   textControlsPane.removeAll();
		    
			    String[] constraints = { 
			    		       "jsp1.top=form.top+15"
			            	 ,  "jsp1.left=form.left+10" 
			            	 ,  "jsp1.right=jsp1.left+300" 
			            	 ,  "jsp1.bottom=por.top-10" 
			            	 
			        	     ,  "jsp.top=form.top+15" 
			            	 ,  "jsp.left=jsp1.right+20" 
			            	 ,  "jsp.right=form.right-10" 
			            	 ,  "jsp.bottom=por.top-10" 
			            	 
			        	     ,  "por.bottom=form.bottom-8" 
			            	 ,  "por.left=form.hcenter-200" 
			            	 ,  "por.right=form.hcenter+200" 
    	    		  
			        };
				    

			        XmFormLayout mfm = new XmFormLayout(constraints);
			        mfm.setDebug(false);
			        textControlsPane.setLayout(mfm);

			         textControlsPane.setPreferredSize(new Dimension(300, 300));

		           textControlsPane.add("jsp1", jsp1);
		           textControlsPane.add("jsp", jsp);
		           textControlsPane.add("por", por);
		    	 
		    	  setContentPane(textControlsPane);
		    	  
		    	  // Restores the earlier scroll position in the new table, using the rectangle
		    	  // saved at the top.
		    	  jt1.scrollRectToVisible(W_view);
			
			
		}
		
		/**
		 * Adds a plain 100 x 100 JButton to the canvas with the frame as its motion listener; jsp
		 * has a null layout, so the button's place depends on bounds set elsewhere.
		 */
		public void refresh_jsp() {

			Fun.MyDebug("--------> resresh JSP1");
			JButton dynamic; 

			dynamic = (JButton) new JButton();
			dynamic.setPreferredSize( new Dimension(100,100) );
			dynamic.addMouseMotionListener(this);

			jsp.add(dynamic, c);

			jsp.revalidate();
			jsp.repaint();
 
		}
		
    /**
     * Moves the dragged component so the point grabbed at the start stays under the pointer. For
     * example, with a button at (100,50) grabbed at (10,5), a drag event at component point
     * (30,20) places it at (120,65).
     */
    public void  mouseDragged(MouseEvent e)
    {

			Component C = e.getComponent();
			{
			// Only the first event of a drag records the grab offset; later events reuse c1 and c2
			// until b1 is cleared.
			if ( b1 == false )
				{
					Fun.MyDebug("b1==false z="); 
		    		b1      = true;

					Point p = new Point(e.getPoint());
					
					c1   = p.x;
					c2   = p.y;
					
				}
			}
		
		   Fun.MyDebug("pozicijau objektu="+c1 +"/"+c2);

			Point z = new Point(e.getPoint());
			Point q = new Point(C.getLocation());

		   Fun.MyDebug("pozicija z ="+z.x+"/"+z.y);
	       Fun.MyDebug("pozicija q ="+q.x+"/"+q.y);
	       // getPoint is relative to the component, so adding the change in the pointer to the
	       // current location gives the new top-left corner; the size is kept.
	       C.setBounds(q.x + (z.x-c1), q.y + (z.y-c2),C.getSize().width, C.getSize().height);
      
	       Fun.MyDebug("-->"+(q.x + (z.x-c1))+" / "+(q.y + (z.y-c2)) +" / "+ C.getSize().width +" / "+ C.getSize().height);

    }

    /**
     * Clears the drag state so the next drag records a new grab offset.
     */
    public void  mouseReleased(MouseEvent e) { 
    	
    	Component C = (Component)e.getSource();
 
       Fun.MyDebug("released   " );

       b1 = false;

    }

    /**
     * Sets the cursor on the frame, not on the component under the pointer.
     */
    public void mouseEntered(MouseEvent e)
    {

       Fun.MyDebug("entered   ");

    	   Cursor c1 = new Cursor(Cursor.HAND_CURSOR);
    	   setCursor(c1);
    }

    public void mouseExited( MouseEvent e )
    {

    	   Fun.MyDebug("exit   " );

    	   Cursor c2 = new Cursor(Cursor.DEFAULT_CURSOR);
    	   setCursor(c2);

    }


    /**
     * Prints the clicked component to standard output.
     */
    public void mouseClicked(MouseEvent e) {
	       Fun.MyDebug("clicked   " );
		   Component C = (Component)e.getComponent();
		   System.out.println(C);
		  	            	
   
    }
	public void mouseMoved(MouseEvent e) {

	}


	public void mousePressed( MouseEvent e )
    {

	       Fun.MyDebug("Pressed   " );

    }    

 
    
	/**
	 * Holds a position pair; update only changes the stored numbers and does not move the button.
	 */
	class MyButton extends JButton {

		int xpos;
		int ypos;	      

		public MyButton(String num, int xpos, int ypos){
			super(num);	        
			this.xpos = xpos;
			this.ypos = ypos; 
		}

		public void update(int xpos, int ypos){
			this.xpos = xpos;
			this.ypos = ypos;
		}	        
		
		
	}
	
	
	public void Snimi_tipke() {
		
		
		
	}
	    
	
	/**
	 * Creates a button for field kind p_nar with the next id and places it on the canvas at its
	 * stored position and size; a new button starts at (10,10) with the size its type gives it.
	 */
	public void dodaj_tipku(String p_nar, String p_stol)	{
		
				// p_tipka_id is incremented before use, so ids start at 1 after construction and
				// rise with each button.
				p_tipka_id++;

				nar_tipka dynamic;

				dynamic = (nar_tipka) new nar_tipka(p_nar, p_tipka_id);

				dynamic.addMouseMotionListener(this);

				// Buttons are appended, so a button's child index in jsp follows the order in
				// which they were added; ucitaj_podatke depends on this.
				jsp.add(dynamic);
				
				Fun.MyDebug("x="+dynamic.getTipkaPozX());
				Fun.MyDebug("y="+dynamic.getTipkaPozY());

				Fun.MyDebug("size x="+dynamic.getTipkaX());
				Fun.MyDebug("size y="+dynamic.getTipkaY());


				// The null layout ignores preferred sizes, so without this setBounds the button
				// would have zero size.
				dynamic.setBounds( dynamic.getTipkaPozX() , dynamic.getTipkaPozY(), dynamic.getTipkaX() , dynamic.getTipkaY());

				jsp.revalidate();
				jsp.repaint();
		
		
		
	}

	/**
	 * Canvas button for one label field; it stores its type, text, font, size, position, alignment
	 * and image file, which ucitaj_podatke restores and which setTipkaPozX and setTipkaPozY update
	 * after a drag.
	 */
	public  class nar_tipka extends JButton {
		private static final long serialVersionUID = 1L;

		int my_tipkaId = 0;
		String w_tipka_tip = "";
		String w_tipka_label = "";
		int    w_font_size = 18; 
		int    w_font_tipe = Font.BOLD;
		JLabel label2;
		/**
		 * Default size 300 x 30 and default position (10,10); the BarCod and Slika types change
		 * the size in the constructor.
		 */
		int    w_tipka_x = 300; 
		int    w_tipka_y = 30; 
		int    w_tipka_pozx = 10; 
		int    w_tipka_pozy = 10; 
		/**
		 * ucitaj_podatke maps the values 0, 1 and 2 to LEFT, CENTER and RIGHT alignment of label2.
		 */
		int    w_orjentacija = 0; // lijevo
                         
		/**
		 * Self-reference used inside the listeners below, where this would mean the listener
		 * object.
		 */
		public  nar_tipka tipka;
		public ImageIcon logo;
		
	    /**
	     * Path of the picture, used only for Slika buttons when a label is loaded.
	     */
	    String Image_file=""; 
		
		public nar_tipka(String p_nar, int p_tipkaId) {

		        // Thirty-five slots, with the first seven holding the session values; this array
		        // is handed to Na01p02 on a right-click.
		        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		                "", "", "", "", "", "", "", "", "", "", "", ""};
		        
		        par[0] = p_poduzece;
		        par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				
				tipka = this;
				my_tipkaId   = p_tipkaId;
				w_tipka_tip   = p_nar;
				w_tipka_label = p_nar;
				
		        Font labelFont = new Font("Helvetica", w_font_tipe, w_font_size);
                               
				Border raisedbevel = BorderFactory.createRaisedBevelBorder();
				Border loweredbevel = BorderFactory.createLoweredBevelBorder();
				Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);

                ((JButton)tipka).setLayout(new BorderLayout());

                label2 = new JLabel(p_nar.trim());
                 label2.setFont(labelFont);
                 label2.setHorizontalAlignment(JLabel.LEFT);

		         // label2 sits at the top of a BorderLayout, so the text and the icon stay within
		         // the button's bounds.
		         tipka.add("North", label2);

			     tipka.setMnemonic(KeyEvent.VK_S);	
			     tipka.setBackground(new Color(255, 255, 255));
			     tipka.setPreferredSize(new Dimension(w_tipka_x, w_tipka_y));
			     // Called with a blank name before the type checks, so every button first gets an
			     // empty matte border, opacity off and a matching preferred size; the branches
			     // below override that where needed.
			     tipka.setImageFile ("            ");
			     
			     // BarCod shows no text but a barcode picture scaled to 300 x 200, and the size
			     // fields are changed before scaling so the icon and the button match.
			     if (p_nar.trim().compareTo("BarCod")==0) {
						w_tipka_x = 300;
						w_tipka_y = 200;
			    	label2.setText("");
			    	 
					label2.setVerticalTextPosition(SwingConstants.BOTTOM);
					label2.setHorizontalTextPosition(SwingConstants.CENTER);
					label2.setHorizontalAlignment(SwingConstants.CENTER );
					label2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

                   							
			        URL url;
					url = getClass().getResource("/hr/obradex/naljepnice/barcod.gif");

					ImageIcon pom_sljikica = new ImageIcon(url);
                            
					Image image = pom_sljikica.getImage();

					Image newimg = image.getScaledInstance(w_tipka_x, w_tipka_y, java.awt.Image.SCALE_SMOOTH);
					pom_sljikica = new ImageIcon(newimg);
	                 label2.setIcon(pom_sljikica);
					
					tipka.setBorder(BorderFactory.createMatteBorder(0 ,0, 0,0, Color.BLACK));
					((JButton)tipka).setPreferredSize(new Dimension(w_tipka_x, w_tipka_y));
			        ((JButton)tipka).setOpaque(false);

			     }
			     
			     
				 // A horizontal line field shows no text; only a one-pixel top border is drawn
				 // across the button's width.
				 if (p_nar.trim().compareTo("Crta H")==0) {
			    	label2.setText("");
					tipka.setBorder(BorderFactory.createMatteBorder(1 ,0, 0,0, Color.BLACK));
			     }


				 // A vertical line field draws only a one-pixel left border along the button's
				 // height.
				 if (p_nar.trim().compareTo("Crta V")==0) {
			    	label2.setText("");
					tipka.setBorder(BorderFactory.createMatteBorder(0 ,1, 0,0, Color.BLACK));
			     }
				 
		         ImageIcon pom_sljikica;	
				 // Slika starts as a 150 x 150 placeholder picture; the saved image file replaces
				 // it when ucitaj_podatke calls setImageFile.
				 if (p_nar.trim().compareTo("Slika")==0) {
						w_tipka_x = 150;
						w_tipka_y = 150;
			    	label2.setText("");
			    	 
					label2.setVerticalTextPosition(SwingConstants.BOTTOM);
					label2.setHorizontalTextPosition(SwingConstants.CENTER);
					label2.setHorizontalAlignment(SwingConstants.CENTER );
					label2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
					

                   	URL url;
        	        url = getClass().getResource("/hr/obradex/naljepnice/slika.gif");
					pom_sljikica = new ImageIcon(url);
                            
					Image image = pom_sljikica.getImage();

					Image newimg = image.getScaledInstance(w_tipka_x, w_tipka_y, java.awt.Image.SCALE_SMOOTH);
					pom_sljikica = new ImageIcon(newimg);
	                
	                label2.setIcon(pom_sljikica);
					
					tipka.setBorder(BorderFactory.createMatteBorder(0 ,0, 0,0, Color.BLACK));
					((JButton)tipka).setPreferredSize(new Dimension(w_tipka_x, w_tipka_y));
			        ((JButton)tipka).setOpaque(false);

			     }

			     
			 	((JButton)tipka).addActionListener(new ActionListener(){
        	   	
     			  // A button action ends any drag state and copies the button's current location
     			  // into the stored position, which is what a later save reads.
     			  public void actionPerformed(ActionEvent A) {
     				  
     				  Fun.MyDebug("w_ok_klik tipka POLJE = "+ my_tipkaId);	    			   
     				  Fun.MyDebug("w_ok_klik tipka getid = "+ getId());	    			   
     				  Fun.MyDebug("tekst = = "+ getTipkaTxt());	    			   

   			        try{
   			        	
   			        	b1 = false;

   			        } catch (Exception e){
    			        }

     			    tipka.setTipkaPozX();
      			    tipka.setTipkaPozY();

     				  
         		 }
        	   	});


			 	
			 	
			 	((JButton)tipka).addMouseListener(new MouseAdapter() {
	                   // Only the right mouse button (BUTTON3) opens Na01p02 on this button;
	                   // errors are printed and the dialog is not shown.
	                   public void mouseClicked(MouseEvent e) {
		                      if (e.getButton() == MouseEvent.BUTTON3) {
		                         try{
		                   		  Na01p02 m = new Na01p02(par, tipka, f1); 
		       			          m.setVisible(true);
		       			          
		       			      Fun.MyDebug("zavrsiooooo");

		                   		 
		       			         } catch (Exception sqle){
		       			      	   sqle.printStackTrace();
		       			      	   System.out.println(sqle.getMessage());
		       			         }
		                      } 
		                                    	    	     	             
	                         }
	             	});


		}
		final int getId() {
			return my_tipkaId;
		}

		final void setId(int id) {
			my_tipkaId = id;
		}


		final String getTipkaTip() {
			return w_tipka_tip;
		}

		final int getFontSize() {
			return w_font_size;
		}
		/**
		 * The font is rebuilt from the stored style and size, so setFontSize and setFontTipe can
		 * be called in either order.
		 */
		final void setFontSize(int size) {
			
			w_font_size = size;
			Font labelFont = new Font("Helvetica", w_font_tipe, w_font_size);
            label2.setFont(labelFont);

		}
		final int getFontTipe() {
			return w_font_tipe;
		}

		final void setFontTipe(int tipe) {
			w_font_tipe = tipe;
			
			Font labelFont = new Font("Helvetica", w_font_tipe, w_font_size);
            label2.setFont(labelFont);
			
			
		}
		
		final int getTipkaX() {
			return w_tipka_x;
		}

		/**
		 * Changes only the preferred size; the null layout needs a later setBounds, as
		 * ucitaj_podatke does, for the change to show.
		 */
		final void setTipkaX(int velicina) {
			w_tipka_x = velicina;
			tipka.setPreferredSize(new Dimension(w_tipka_x, w_tipka_y));
		}

		final int getTipkaY() {
			return w_tipka_y;
		}

		final void setTipkaY(int velicina) {
			w_tipka_y = velicina;
			tipka.setPreferredSize(new Dimension(w_tipka_x, w_tipka_y));
		}

		final int getTipkaPozX() {
			return w_tipka_pozx;
		}

		/**
		 * Copies the live location into the stored X; the overload with an argument sets it
		 * without looking at the component.
		 */
		final void setTipkaPozX() {
		    w_tipka_pozx = tipka.getLocation().x;
			Fun.MyDebug("tipka x ="+ w_tipka_pozx);

		}

		final void setTipkaPozX(int pozicija) {
		    w_tipka_pozx = pozicija;
         }

		final int getTipkaPozY() {
			return w_tipka_pozy;
		}

		final void setTipkaPozY() {
			w_tipka_pozy = tipka.getLocation().y;
			Fun.MyDebug("tipka y ="+ w_tipka_pozy);

		}


		final void setTipkaPozY(int pozicija) {
			w_tipka_pozy = pozicija;
		}


		/**
		 * Returns the label text trimmed, so trailing spaces typed into it are not kept.
		 */
		final  String getTipkaTxt() {
			return  label2.getText().trim() ;
		}

		final void setTipkaTxt(String txt) {
			Fun.MyDebug(" setiram txt");
			label2.setText(txt);
		}

		final int getOrjentacija() {
			return w_orjentacija;
		}

		final void setOrjentacija(int i) {
			w_orjentacija = i;
		}
		
			
		final  String getImageFile() {
			return  Image_file ;
		}

		/**
		 * Loads the picture from the file and scales it to the current stored size, so setTipkaX
		 * and setTipkaY must come first for the icon to match the button; ucitaj_podatke keeps
		 * that order.
		 */
		final void setImageFile(String file) {
			
			Image_file = file;

                   							
			ImageIcon pom_sljikica = new ImageIcon(Image_file);
            
			Image image = pom_sljikica.getImage();

			Image newimg = image.getScaledInstance(w_tipka_x , w_tipka_y , java.awt.Image.SCALE_SMOOTH);
			pom_sljikica = new ImageIcon(newimg);

            label2.setIcon(pom_sljikica);
					
			tipka.setBorder(BorderFactory.createMatteBorder(0 ,0, 0,0, Color.BLACK));
			((JButton)tipka).setPreferredSize(new Dimension(w_tipka_x, w_tipka_y));
			((JButton)tipka).setOpaque(false);

		}

	}
	    

	/**
	 * Plain holder for one table row: narudzba is the field name shown and passed to dodaj_tipku,
	 * stol goes along as the second argument, and status_k chooses the V_stol background.
	 */
	public class RssFeed {
		public String narudzba;
		public String stol;
		public String status_k;
		
	    public RssFeed(String narudzba, String stol, String status_k) {
	    	this.narudzba = narudzba;
	    	this.stol     = stol;
			this.status_k = status_k;
	    }
	}
	    
    /**
     * One column, one row per RssFeed; each cell value is the whole RssFeed object.
     */
    public class RssFeedTableModel extends AbstractTableModel {
	
		List feeds;
	
	    public RssFeedTableModel(List feeds) {
	    	this.feeds = feeds;
	    }
	
	    public Class getColumnClass(int columnIndex) {
	        return RssFeed.class;
	    }
	
	    public int getColumnCount() {
	        return 1;
	    }
	
	    public String getColumnName(int columnIndex) {
	        return "Podaci u naljepnici";
	    }

	    public int getRowCount() {
	        // A null list gives an empty table instead of an exception.
	        return feeds == null ? 0 : feeds.size();
	    }
	
	    public Object getValueAt(int rowIndex, int columnIndex) {
	        return feeds == null ? null : feeds.get(rowIndex);
	    }

		/**
		 * Every cell is editable, which installs the editor component whose arrow button can
		 * receive clicks.
		 */
		@Override
		public boolean isCellEditable(int columnIndex, int rowIndex) {
			return true;
		}
    }

    /**
     * Cell panel used for both rendering and editing; only L_narudzba, V_narudzba and the arrow
     * button are laid out, while V_stol is updated but not added.
     */
    public class RssFeedCellComponent extends JPanel {
    	
    	RssFeed feed;
        JButton showButton;
        JLabel  L_narudzba = new JLabel("");
        JLabel  V_narudzba;
        JLabel  L_stol;
        JLabel  V_stol;
        buttonBlue JB_lijevo;
        buttonBlue JB_info;

        public RssFeedCellComponent() {

        	L_narudzba.setFont(labelFont);

	        V_narudzba = new JLabel("1");
        	V_narudzba.setFont(labelFont);

	        L_stol     = new JLabel("Stol");
        	L_stol.setFont(labelFont);

	        V_stol = new JLabel("100");
        	V_stol.setFont(labelFont);
        	
            JB_lijevo  = new buttonBlue(" "," "  ,"","","",1,70, 70,-10,3, 
            		FunColor.C_desk_d_2.getRed() , FunColor.C_desk_d_2.getGreen() ,FunColor.C_desk_d_2.getBlue() , 12,
    				  new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/right.gif")),
                new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/right_over.gif")), 20,10);

            // Only the editor's instance receives this click, because a renderer's component is
            // only painted; it adds a canvas button for the row shown in V_narudzba.
            JB_lijevo.addActionListener(new ActionListener(){
    			  public void actionPerformed(ActionEvent A) {
					
     				  Fun.MyDebug("w_ok_klik narudzva = "+ V_narudzba.getText()+" / "+V_stol.getText());	    			   
     			        
     				  dodaj_tipku(V_narudzba.getText(), V_stol.getText());
 					
    			 }
    	   	});

            // L_narudzba holds empty text, so the row name in V_narudzba starts about 10 pixels
            // from the left, and the arrow button is pinned to the top-right corner.
            String[] constraints = { 
		    		   "L_narudzba.top=form.top+5" 
                     , "L_narudzba.left=form.left" 

                     , "V_narudzba.left=L_narudzba.right+10" 
                     , "V_narudzba.right=L_narudzba.right+150" 
                     , "V_narudzba.top=L_narudzba.top" 
                
         		    , "JB_lijevo.top=form.top" 
         		    , "JB_lijevo.right=form.right" 

  		    	      
			};
	           XmFormLayout mfm = new XmFormLayout(constraints);
			   mfm.setDebug(false);
			   
			   setLayout(mfm);

			   add("L_narudzba", L_narudzba);
			   add("V_narudzba", V_narudzba);
			   
			   add("JB_lijevo", JB_lijevo);
			   

        }

        /**
         * status_k must be a plain integer string with no spaces, or Integer.parseInt throws here;
         * for example, "0" gives a white V_stol and "1" the FunColor highlight.
         */
        public void updateData(RssFeed feed,boolean isSelected, JTable table) {
            this.feed = feed;

            V_narudzba.setText(""+feed.narudzba);
            V_stol.setText(""+feed.stol);
            
            if (Integer.parseInt(feed.status_k) == 1 ){
            	V_stol.setBackground(FunColor.C_desk_b_3);
             } else {
   		        V_stol.setBackground(Color.white);
            }

   		    int w_status_k = Integer.parseInt(feed.status_k.trim());

            
            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());
            }
        }        
    }

    /**
     * A single cell component is reused for every row and refilled by updateData before each
     * paint.
     */
    public class RssFeedCellRenderer implements TableCellRenderer {

    	RssFeedCellComponent feedComponent;

        public RssFeedCellRenderer() {
            this.feedComponent = new RssFeedCellComponent();
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

        	
            RssFeed feed = (RssFeed) value;
            feedComponent.updateData(feed,isSelected ,table);
            return feedComponent;
            
        } 
    }

    /**
     * Editing also uses a single reused component, always shown with selection colours.
     */
    public class RssFeedCellEditor extends AbstractCellEditor implements TableCellEditor {

    	RssFeedCellComponent feedComponent;
    	
        public RssFeedCellEditor() {
            this.feedComponent = new RssFeedCellComponent();
        }
        

		public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column) {

            RssFeed feed = (RssFeed) value;
            feedComponent.updateData(feed,true,table);
            return feedComponent;
          }

		/**
		 * Returning null does not change the rows, because the model keeps AbstractTableModel's
		 * setValueAt, which does nothing.
		 */
		@Override
		public Object getCellEditorValue() {
			return null;
		}

    }

    
	    
    /**
     * Combined renderer and editor that shows the row values as text and a button opening a
     * message dialog with the row name.
     */
    public class RssFeedCell extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    	JPanel panel;
        JLabel text = new JLabel();
        JButton showButton = new JButton("View Articles");
        RssFeed feed;
        
        public RssFeedCell() {
            showButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
		            // feed is whatever updateData stored last, which is the row being edited when
		            // the click reaches the editor panel.
		            JOptionPane.showMessageDialog(null, "Reading aaa " + feed.narudzba);
				}
            });
            
           panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
           panel.add(text);
           panel.add(showButton);
        }

        private void updateData(RssFeed feed,boolean isSelected, JTable table) {
            this.feed = feed;
            text.setText("nar="+feed.narudzba+" Stol="+feed.stol);

            if (isSelected) {
                panel.setBackground(table.getSelectionBackground());
            } else {
                panel.setBackground(table.getBackground());
            }
        }        
    	
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
            RssFeed feed = (RssFeed) value;
            updateData(feed,true,table);
            return panel;
          }

		@Override
		public Object getCellEditorValue() {
			return null;
		}

		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
            RssFeed feed = (RssFeed) value;
            updateData(feed,isSelected,table);
            return panel;
		}
    }
	
	  /**
	   * Builds and shows another frame from the same arguments; the empty windowClosing handler
	   * adds no closing behaviour of its own.
	   */
	  public void main_1(String[] args)  throws ParseException {

			       JFrame.setDefaultLookAndFeelDecorated(true);   

			       //Create and set up the window.
			       frame = new Na01p01(args);
		           frame.addWindowListener(new WindowAdapter() {
		            public void windowClosing(WindowEvent e) {
		              }
		            });

			       //Display the window.
			       frame.setVisible(true);

	       }
	  
	  /**
	   * Rebuilds the canvas buttons from the objekt text of tnaljep, read as alternating name and
	   * value tokens separated by ';' plus one following character. Properties are collected until
	   * a getImageFile name, and then applied to the button at child index id - 1. Returns true
	   * only when the whole text is read without an exception.
	   */
	  private boolean ucitaj_podatke( int p_parametar) {

		  String w_tekst = "";
		  String w_objekt = "";
		  
		  String w_funkcija = "";
		  String w_funvrije = "";
		  int    w_tipka_id = 0;
		  
		  String w_getTipkaTxt = "";
		  String w_getFontSize = "";
		  String w_getFontTpe = "";
		  String w_getTipkaX = "";
		  String w_getTipkaY = "";
		  String w_getTipkaPozX = "";
		  String w_getTipkaPozY = "";
		  String w_getOrjentacija = "";
		  String w_getImageFile = "";
		  
		  try {
				String sql =	" select   ";
				sql = sql +    "  sifra ";
				sql = sql +    ",  tekst ";
				sql = sql +    ",  oznaka";
				sql = sql +    ", objekt ";
				sql = sql +    "  from tnaljep ";
				sql = sql +    " where  ";
				sql = sql +    "  poduzece = ?";
				sql = sql +    " and  sifra     = ?";
				sql = sql +    " order by 1";

				
				Fun.MyDebug( "Učitavam "+sql);
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				stmt_read.setInt(2, p_parametar);
				ResultSet rs = stmt_read.executeQuery();

				// Only the first matching row is used; when no row matches, the message line says
				// so and nothing is loaded.
				if ( rs.next() ) {
					w_tekst = Fun.myGetString(rs, "tekst");
					w_objekt = Fun.myGetString(rs, "objekt");
							
				} else {
					rs.close();
					stmt_read.close();
					poruka.setText("Naljepnica "+p_parametar+" Ne postoji !!");
					
					return false;
				}						
				rs.close();
				stmt_read.close();

				// makni prvi i zadnji znak zapisa
				w_objekt = w_objekt.substring(1);
				// Text shorter than two characters makes these substring calls throw; the catch
				// then returns false because no button id has been read yet.
				w_objekt = w_objekt.substring(0, w_objekt.length() - 1);
				Fun.MyDebug(w_objekt);

				 w_funkcija  = "";
				 w_funvrije  = "";
				 w_tipka_id  = 0;
				  
				 w_getTipkaTxt = "";
				 w_getFontSize = "";
				 w_getFontTpe = "";
				 w_getTipkaX = "";
				 w_getTipkaY = "";
				 w_getTipkaPozX = "";
				 w_getTipkaPozY = "";
				 w_getOrjentacija = "";
				 w_getImageFile = "";
		    
		  // Each pass takes one name and one value; for example, "getTipkaId; 3; getTipkaTip;
		  // Tekst; ..." gives name getTipkaId with value 3, and the next pass starts at
		  // "getTipkaTip".
		  do {
			    
			    int pozicija = w_objekt.indexOf(";");
			    String w_right = "";
			    String w_left = "";
			    // A ';' at index 0 passes this test (pozicija>=0), so an empty name is split
			    // off as an empty string.
			    if (pozicija>=0) {
			    	w_left = w_objekt.substring(0,pozicija).trim();
			       	// pozicija+2 skips the ';' and one following character; with "getTipkaId; 3;
			       	// ..." the ';' is at 10, so the rest starts at index 12, "3; ...".
			       	w_right = w_objekt.substring(pozicija+2);

			       
			    } else {
			    	// With no ';' left, the rest is treated as a value under the placeholder name
			    	// "1", which matches no property.
			    	w_right = w_objekt.trim();
			    	w_left = "1";}

			    w_objekt = w_right; 
			    w_funkcija = w_left;
			    
			    if (w_funkcija.trim().compareTo("getImageFile")==0) {
			    	
			    	Fun.MyDebug("debugiram slikuuuu");
			    }

			    
			 // vrijednost fje
			    pozicija = w_objekt.indexOf(";");
			    w_right = "";
			    w_left = "";
			    // w_funvrije changes only in this branch, so a final value with no ';' after it
			    // leaves the previous value in place.
			    if (pozicija>=0) {
			    	w_left = w_objekt.substring(0,pozicija).trim();
			    	w_funvrije = w_left; 
			    	w_right = w_objekt.substring(pozicija+2);
			    } else {
			    	// With no further ';', the rest is dropped and the loop ends after this pass.
			    	w_right = "";
			    	w_left = "1";}

			    w_objekt = w_right; 
			    
				Fun.MyDebug("------>"+w_objekt+"------>"+w_funkcija+" // " +w_funvrije);
			    
			    // The id must come before the getTipkaTip of its button, because dodaj_tipku is
			    // called with the id already set.
			    if (w_funkcija.trim().compareTo("getTipkaId")==0) {
			    	w_tipka_id = Integer.parseInt(w_funvrije.trim());
					p_tipka_id = w_tipka_id;
			    } 

			    if (w_tipka_id==5) {
			    	Fun.MyDebug("tipka ==== 5");
			    }


			    // dodaj_tipku increments p_tipka_id, so the button is first created with the
			    // stored id + 1; setId at getImageFile puts the stored id back.
			    if (w_funkcija.trim().compareTo("getTipkaTip")==0) {
			    	
			    	dodaj_tipku(w_funvrije,""+(w_tipka_id-1));
			    } 

			// These branches only collect values; nothing is applied until getImageFile arrives.
			if (w_funkcija.trim().compareTo("getTipkaTxt")==0) {
			    	w_getTipkaTxt = w_funvrije.trim();
			    }

			   if (w_funkcija.trim().compareTo("getFontSize")==0) {
				   w_getFontSize = w_funvrije.trim();
			       } 
			    
			    if (w_funkcija.trim().compareTo("getFontTpe")==0) {
			    	w_getFontTpe = w_funvrije.trim();
			    } 

			    
			    if (w_funkcija.trim().compareTo("getTipkaX")==0) {
			    	w_getTipkaX = w_funvrije.trim();
			       }  
			    
			    if (w_funkcija.trim().compareTo("getTipkaY")==0) {
			    	
					w_getTipkaY = w_funvrije.trim();
			       } 

			    if (w_funkcija.trim().compareTo("getTipkaPozX")==0) {
			    	
					w_getTipkaPozX = w_funvrije.trim();
			    } 

			    if (w_funkcija.trim().compareTo("getTipkaPozY")==0) {
			    	
					w_getTipkaPozY = w_funvrije.trim();
			       } 

			    if (w_funkcija.trim().compareTo("getOrjentacija")==0) {
			    	
					w_getOrjentacija = w_funvrije.trim();
			       } 

			    if (w_funkcija.trim().compareTo("getImageFile")==0) {
			    	
					w_getImageFile = w_funvrije.trim();
			       } 


			    // getImageFile je zadnje svojstvo tipke, pa se tipka sada postavlja
			    if (w_funkcija.trim().compareTo("getImageFile")==0) {

					// Assumes the canvas held no other children and that ids run 1, 2, 3 in order,
					// so the button with id n is child n - 1; an id of 0 makes getComponent throw
					// and ends the load through the catch.
					nar_tipka tipka = ((nar_tipka) jsp.getComponent(w_tipka_id-1));
  	    	       	    	       
					if (tipka.my_tipkaId==5) {
				    	Fun.MyDebug("tipka ==== 5");
				    }
					
					
					tipka.setId(w_tipka_id);
					tipka.setTipkaTxt(w_getTipkaTxt);
					// Every collected value must be numeric, since an empty or non-numeric one
					// throws here and hands control to the catch block.
					tipka.setFontSize(Integer.parseInt(w_getFontSize));
					tipka.setFontTipe(Integer.parseInt(w_getFontTpe));
					// Width and height are set before setImageFile below, so a Slika picture is
					// scaled to the stored size.
					tipka.setTipkaX(Integer.parseInt(w_getTipkaX));
					tipka.setTipkaY(Integer.parseInt(w_getTipkaY));

					tipka.setTipkaPozX(Integer.parseInt(w_getTipkaPozX));
					tipka.setTipkaPozY(Integer.parseInt(w_getTipkaPozY));
					
					tipka.setOrjentacija(Integer.parseInt(w_getOrjentacija));

					
					if (tipka.getTipkaTip().trim().compareTo("Slika")==0) {
						tipka.setImageFile(w_getImageFile);
					}


					// Values other than 0, 1 and 2 leave the alignment set by the constructor.
					if (Integer.parseInt(w_getOrjentacija) == 0 ) {
						tipka.label2.setHorizontalAlignment(JLabel.LEFT);
					}
					
					if (Integer.parseInt(w_getOrjentacija) == 1 ) {
						tipka.label2.setHorizontalAlignment(JLabel.CENTER);
					}
                    
					if (Integer.parseInt(w_getOrjentacija) == 2 ) {
						tipka.label2.setHorizontalAlignment(JLabel.RIGHT);
					}
					

					// The stored position and size take effect only here, because the canvas has a
					// null layout.
					tipka.setBounds(tipka.getTipkaPozX(), tipka.getTipkaPozY(), tipka.getTipkaX() , tipka.getTipkaY());
	
					 // The values are cleared so the next button cannot inherit any property of
					 // this one.
					 w_funkcija  = "";
					 w_funvrije  = "";
					 w_tipka_id  = 0;
					  
					 w_getTipkaTxt = "";
					 w_getFontSize = "";
					 w_getFontTpe = "";
					 w_getTipkaX = "";
					 w_getTipkaY = "";
					 w_getTipkaPozX = "";
					 w_getTipkaPozY = "";
					 
					 w_getOrjentacija = "";
					 w_getImageFile = "";
					 
			       } 
			    
			
		   } while(w_objekt.length()!= 0);

		   // The text ran out without an exception, so every complete button group has been
		   // applied.
		   return true;

			} catch (Exception sqle) {
				
				// An exception before any id was read, for example a missing label or a failed
				// query, only prints the trace.
				if (w_tipka_id <= 0) {
					sqle.printStackTrace();
					return false;
				}
				// When the final value ends in ';' with nothing after it, substring(pozicija+2)
				// reaches past the end after w_funvrije was already set, so that value is used
				// here as the image file of the pending button.
				w_getImageFile = w_funvrije.trim();
				nar_tipka tipka = ((nar_tipka) jsp.getComponent(w_tipka_id-1));

				// Here p_tipka_id takes the stored id itself, without the increment a later
				// dodaj_tipku would add.
				p_tipka_id = w_tipka_id;

				tipka.setId(w_tipka_id);
				tipka.setTipkaTxt(w_getTipkaTxt);
				tipka.setFontSize(Integer.parseInt(w_getFontSize));
				tipka.setFontTipe(Integer.parseInt(w_getFontTpe));
				tipka.setTipkaX(Integer.parseInt(w_getTipkaX));
				tipka.setTipkaY(Integer.parseInt(w_getTipkaY));
				tipka.setOrjentacija(Integer.parseInt(w_getOrjentacija));
				
				tipka.setTipkaPozX(Integer.parseInt(w_getTipkaPozX));
				tipka.setTipkaPozY(Integer.parseInt(w_getTipkaPozY));

				if (tipka.getTipkaTip().trim().compareTo("Slika")==0) {
					tipka.setImageFile(w_getImageFile);
				}

				if (Integer.parseInt(w_getOrjentacija) == 0 ) {
					tipka.label2.setHorizontalAlignment(JLabel.LEFT);
				}
				
				if (Integer.parseInt(w_getOrjentacija) == 1 ) {
					tipka.label2.setHorizontalAlignment(JLabel.CENTER);
				}
				
				if (Integer.parseInt(w_getOrjentacija) == 2 ) {
					tipka.label2.setHorizontalAlignment(JLabel.RIGHT);
				}
				
				tipka.setBounds(tipka.getTipkaPozX(), tipka.getTipkaPozY(), tipka.getTipkaX() , tipka.getTipkaY());

				 w_funkcija  = "";
				 w_funvrije  = "";
				 w_tipka_id  = 0;
				  
				 w_getTipkaTxt = "";
				 w_getFontSize = "";
				 w_getFontTpe = "";
				 w_getTipkaX = "";
				 w_getTipkaY = "";
				 w_getTipkaPozX = "";
				 w_getTipkaPozY = "";
				 w_getOrjentacija = "";
				 w_getImageFile = "";
				 
			    // Returns false even after applying the pending button; the constructor ignores
			    // the result either way.
			    return false;
		  }
	  
	  }	

	
	/**
	 * Sets the session values and the cross-platform look and feel, then builds the frame, whose
	 * constructor reads args and the options again.
	 */
	public static void main(String[] args)  throws ParseException {

        System.out.println("Eto mainnnnnnnn");
		
	    p_poduzece = args[0];
	    p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina	= args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

	    try {

				IniXml.IniXml();

				String look = "org.compiere.plaf.CompiereLookAndFeel";

				// The cross-platform look and feel is set before the frame exists, so every
				// component created in the constructor uses it.
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				
			} catch (Exception ep) {
				ep.printStackTrace();
			}


		    helpDirectory     = IniXml.opcije.get("helpDirectory", "nema" );
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema" );
			pdfDirectory      = IniXml.opcije.get("pdfDirectory", "nema" );
			acrobatpath       = IniXml.opcije.get("acrobatpath", "nema" );
			
			// Requires the same argument layout as the constructor: at least seven entries, plus
			// an optional label code in args[7].
			frame = new Na01p01(args);
			           frame.addWindowListener(new WindowAdapter() {
			            public void windowClosing(WindowEvent e) {

			              }
			            });
			           
			            frame.setVisible(true);


	       }
 
}
