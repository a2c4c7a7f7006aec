/*
 * Shows a window for switching per-program check options kept in the tchk table for one firm. The
 * left table lists programs that have checks, with a description and a row count, and picking one
 * loads that program's checks into the right table as description and yes/no pairs. Edits to the
 * right table pass through Kontrola_ispravka, which reads the row's kontrola level and may require
 * a typed confirmation number; OK then writes each row's status back through ins_data and
 * mje_slog. The shown program is shared through w_prikazan_prg, the firm through w_poduzece, and
 * one connection con, opened from IniXml settings, serves the queries, while the search,
 * correction and delete buttons first check Autorizacija.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp20p01_10  extends MyJFrame   {

		/**
		 * Base name of the help PDF opened by the help button, and the program name passed to
		 * Fun.progLog when a confirmed change is logged.
		 */
		public  String w_prghelp    = "Mp20p01_10";
		public  String helpDirectory="";
		public  String databaseDirectory="";
		public  String sNameOfPdf="";
		public  String acrobatpath ="";
		public  String pdfDirectory=""	;

		/**
		 * Connection settings read from IniXml, each falling back to "N/A" when the option is not
		 * set.
		 */
		public   String     dbDriver    ="" ;
	 	public   String     dbUrl="" ;
	 	public   String      dbUser    = "";
	 	public   String      dbPassword= "";
	 	public String dateFormat ="";
		/**
		 * Connection used by every query and update in this window; if opening fails it stays
		 * null, and each query method then fails inside its own try block and returns null or
		 * false.
		 */
		public   Connection con;
		public int  wbrojac=999;

 		/**
 		 * Status line under the tables: red for prompts and errors, dark green after mje_slog
 		 * writes a row.
 		 */
 		protected JLabel poruka;




 		public  String  sql_where = " ";

 		/**
 		 * Login context copied from the seven launch arguments; w_poduzece must parse as an int
 		 * because every query binds it with Integer.parseInt.
 		 */
 		public  String w_poduzece="0";
 		public  String w_nivo="0";
 		public  String w_skladiste="0";
 		public  String w_trgovina="0";
 		public  String w_godina="0";
 		public  String w_status="0";
 		public  String w_operater="";
 		public int w_z = 0;


 		/**
 		 * Frame created and shown by main_1.
 		 */
 		public  JFrame tf;

      	/**
      	 * Set first in the constructor, because MyTableModel's loads query through f1.con while
      	 * the constructor is still running.
      	 */
      	Mp20p01_10 f1;




 		/**
 		 * Left table of programs; pomrefresh gives it a new model each time.
 		 */
 		JTable jt;

 		public  JFormattedTextField  w_sifplac;
 		public  JFormattedTextField  w_nazplac;

 		public  JFormattedTextField  w_sifpart;
 		public  JFormattedTextField  w_nazpart;

 		public  JFormattedTextField  w_oper;

 		public  JFormattedTextField  w_trazi;

 		public JLabel      l_trazi;

 		Vector vnames;
 		DefaultTableModel  _model  = new DefaultTableModel();
 		DefaultTableModel  _Rmodel ;

 		Vector columnNames;
 		Vector Rtitles;
 		public JTable jracun;
 		/**
 		 * Program whose checks the right table holds; it is empty until a program is picked, and
 		 * OK writes nothing while it is empty.
 		 */
 		public  String w_prikazan_prg="";
 		/**
 		 * Left-table row of the program last picked.
 		 */
 		public int w_y=0;

		 private Font labelFont;

		String s_table ="";
		/**
		 * Appended to the program query so only programs with at least one tchk row for the same
		 * firm are listed; it is concatenated as text, so it must start with and.
		 */
		String s_where =" and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

		JButton B_brisi=null;
		JButton B_ispravi_sta=null;



		private boolean DEBUG = false;

		/**
		 * Per-level logs of attempted changes; Log_1 or Log_2 is sent to Fun.progLog when the
		 * level-1 or level-2 confirmation succeeds.
		 */
		public   String       Log_0 =" ";
		public   String       Log_1 =" ";
		public   String       Log_2 =" ";
		public   String       Log_3 =" ";
 		/**
 		 * kontrola level of the row last checked by Kontrola_ispravka, or 99 before a lookup and
 		 * when no record is found; it also picks which Log_ string dodaj_log_tekst appends to.
 		 */
 		public   int          status = 99;




	/**
	 * Builds the whole window. args must hold at least seven strings, copied in order into
	 * w_poduzece through w_operater. Settings and connection failures are only printed, so the
	 * window still opens, with empty tables.
	 */
	public   Mp20p01_10(String [] args) throws ParseException  {

  	    super.setTitle("Razne konfiguracije programima !");

  	    f1 = this;
  	    f1.setSize(1024,768);
  	    Fun.center(f1);

  	     w_poduzece  =args[0];
  	     w_nivo      =args[1];
  	     w_skladiste =args[2];
  	     w_trgovina  =args[3];
	     w_godina    =args[4];
	     w_status    =args[5];
	     w_operater  =args[6];





		//opcije prijave
		try {
			// Loads the settings that the IniXml.opcije reads below depend on, so it has to run
			// first.
			IniXml.IniXml();

		} catch ( Exception ep) {
			ep.printStackTrace();
		}



		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver    = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl       = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser      = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A") ;




		// Open the database


	    try
		    {

		       String   databaseDriverName =dbDriver;
		       // Loads and instantiates the JDBC driver class named in the settings before
		       // DriverManager is asked for a connection.
		       Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


		    	}

		           catch (Exception sqle)
		           {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());

		           }


			    // A first load of checks while w_prikazan_prg is still empty; it needs f1 and con,
			    // which are set above.
			    this._Rmodel =  new MyTableModel();




				addWindowListener(
					new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
							}
				 	}
			 	);




/* Create Formatters for the Variables */

			DecimalFormat f_sifplac     = new DecimalFormat("###0");
			DecimalFormat f_sifpart     = new DecimalFormat("#####0");

			// Each * accepts any character, so these fields take up to 30 or 20 characters.
			MaskFormatter f_nazplac = new MaskFormatter("******************************");
			MaskFormatter f_nazpart = new MaskFormatter("******************************");
			MaskFormatter f_trazi =   new MaskFormatter("********************");



			w_trazi   = new JFormattedTextField(f_trazi);
			w_trazi.setValue(new String(""));

			w_sifplac = new JFormattedTextField(f_sifplac);
			w_sifplac.setValue(new Double(0));

			w_sifpart = new JFormattedTextField(f_sifpart);
			w_sifpart.setValue(new Double(0));

			w_sifpart = new JFormattedTextField(f_sifpart);
			w_sifpart.setValue(new Double(0));

			w_nazpart = new JFormattedTextField(f_nazpart);
			w_nazpart.setValue(new String(""));


			w_nazplac = new JFormattedTextField(f_nazplac);
			w_nazplac.setValue(new String(""));

			l_trazi    = new JLabel(Fun.Convert("Traži"));

			w_sifplac.setEditable(false);
			w_sifplac.setHorizontalAlignment(SwingConstants.RIGHT);

			w_nazplac.setEditable(false);

			w_sifpart.setEditable(false);
			w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);

			w_nazpart.setEditable(false);

 			labelFont = new Font("Helvetica", Font.BOLD, 20);
			w_sifplac.setFont(labelFont);
			w_nazplac.setFont(labelFont);
			w_sifpart.setFont(labelFont);
			w_nazpart.setFont(labelFont);

			w_sifplac.setColumns(2);
			w_nazplac.setColumns(20);
			w_sifpart.setColumns(5);
			w_nazpart.setColumns(20);
			w_trazi.setColumns(15);



			// Initial program list; a failed load returns null, which gives an empty table model.
			Vector stats = getFileStats();

			vnames    = new Vector();
	 		vnames.add(Fun.Convert("Program"));
	 		vnames.add(Fun.Convert("Opis"));
	 		vnames.add(Fun.Convert("Brojač"));




			//npr, za svaki slucaj, neka se nista ne moze interaktivno mjenjati lijevi jt

	 		jt   = new JTable(stats,vnames)
	 		     {
					// Picking a program happens here. JTable asks this when the user tries to edit
					// a cell, for example with a double click. If that row holds a program other
					// than the shown one, it becomes the shown program and the right table
					// reloads. The method returns false on every call, so the left table can never
					// be edited.
					public boolean isCellEditable(int rowIndex, int mColIndex)
					{

								   String pom_prg=  jt.getValueAt(rowIndex,0).toString().trim();
								   // Blank rows and the program already shown are ignored, so
								   // repeated edit attempts on the same row don't reload it.
								   if(pom_prg.compareTo("")==0 || pom_prg.compareTo(w_prikazan_prg)==0 )
 										 ;
								   else {
									   w_y = rowIndex;
									   w_prikazan_prg=  jt.getValueAt(w_y,0).toString().trim();
									   pomrefreshR( w_prikazan_prg );
								   }


 										return false;
					 	}
				};
	 		  jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
	 		  jt.setColumnSelectionAllowed( false );
	 		  JScrollPane jsp = new JScrollPane( jt );
  			  jsp.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

	 		  // This placement is temporary: at the end of the constructor jsp is added to
	 		  // textControlsPane, which then replaces the content pane.
	 		  getContentPane().add( jsp, BorderLayout.CENTER );
	 		  getContentPane().setBounds(75,95,800,800);



	          Font pomfont = new Font("Dialog",Font.BOLD,15);
	          jt.getTableHeader().setFont(pomfont);
      	      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	          jt.getColumnModel().getColumn(1).setPreferredWidth(283);
 	          jt.getColumnModel().getColumn(2).setPreferredWidth( 50);


			  //    columns are being aligned

			  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			  renderer_right.setHorizontalAlignment(JLabel.RIGHT);

			  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			  renderer_left.setHorizontalAlignment(JLabel.LEFT);

			  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			  renderer_center.setHorizontalAlignment(JLabel.CENTER);


   			  // Program and description align left, and the count aligns right.
   			  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   			  namecol0.setCellRenderer(renderer_left);

   			  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   			  namecol1.setCellRenderer(renderer_left);

  			  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  			  namecol2.setCellRenderer(renderer_right);

 	 		  // desni dio

 			   DefaultTableModel  _Rmodel  = new MyTableModel();


 		       jracun = new JTable(_Rmodel);
 		       jracun.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
 		       jracun.setColumnSelectionAllowed( false );
 		       JScrollPane jspr = new JScrollPane( jracun );
 		       jspr.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  	           jracun.getTableHeader().setFont(pomfont);
  	           // Only two columns exist because MyTableModel reports two names; the redni in each
  	           // row's third element stays out of the view.
  	           jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
  	           jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
  	   		   jracun.setFont(pomfont);

  	   		   int i =0;
 	   		   int wbr =   jracun.getRowCount();
 	   		   // Row height is kept per row, so it is set for each current row here and again
 	   		   // after every reload in pomrefreshR.
 	   		   for (i = 0; i<wbr; i++)   jracun.setRowHeight(i,30);


	           JButton JB_ok  = new JButton("OK");
 		       JB_ok.setMnemonic(KeyEvent.VK_D);

 		       JButton JB_ispravak_prg  = new JButton("Ispravak programa");
		       JB_ispravak_prg.setMnemonic(KeyEvent.VK_I);


 		       JButton JB_brisi  = new JButton("Brisanje");
 		       JB_brisi.setMnemonic(KeyEvent.VK_B);

 		       JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
		       JB_trazi.setMnemonic(KeyEvent.VK_T);

 		       JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
		       JB_refres.setMnemonic(KeyEvent.VK_O);

 			    JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
			    JB_help.setMnemonic(KeyEvent.VK_H);

 		       // OK writes the right table's statuses to tchk, but only once a program is shown.
 		       JB_ok.addActionListener(   new	ActionListener() {
 				    public void actionPerformed(ActionEvent event) {

 				    	String [] par={"","","","","","",""};
	  				     	  par[0] = w_poduzece;
		                      par[1] = w_nivo;
		                      par[2] = w_skladiste;
 		                      par[3] = w_trgovina;
		                      par[4] = w_godina;
		                      par[5] = w_status;
		                      par[6] = w_operater;
 				    	  if( w_prikazan_prg.trim().compareTo("")!=0)
   				         ins_data(f1.jracun);

 				    }
 		      });


 		     // After Autorizacija approves the permission code in par[6], opens Mp20p01_12 for the
 		     // selected program. par[6] is then replaced by the operator and par[7] by the
 		     // program.
 		     JB_ispravak_prg.addActionListener(   new	ActionListener() {
				    public void actionPerformed(ActionEvent event) {

			            int yk= jt.getSelectedRow();
			            String [] par={"","","","","","","","","",""};
 			     	  	  par[0] = w_poduzece;
	                      par[1] = w_nivo;
	                      par[2] = w_skladiste;
		                      par[3] = w_trgovina;
	                      par[4] = w_godina;
	                      par[5] = w_status;
	                      par[6] = "Mp20p01_10_2";

	                      if (Autorizacija.Autorizacija(par))
	                      {
	                    	  try {
		                    	  // getSelectedRow returns -1 when no row is selected, which leads
		                    	  // to the prompt instead.
		                    	  if (yk > -1 )
		        		            {
	 	   		            	   par[6] = w_operater;
	 	  			            	par[7] = jt.getValueAt( yk, 0 ).toString();
	 	                     	    Mp20p01_12.main(par,f1);
	 	                     	    poruka.setForeground(Color.red);
	 	  			            	poruka.setText(Fun.Convert(""));
		        		            }
		            			else {

		  			            	poruka.setForeground(Color.red);
		  			            	poruka.setText(Fun.Convert("Selektiraj  za ispravak"));
		  		      		     }


	                    	 } catch (Exception ep) {
									ep.printStackTrace();
		        		      }
	                      } else {
						            Fun.ErrDialog(null, "Niste autorizirani!");
						            return;
							 }




		} });

		    JB_brisi.addActionListener(   new	ActionListener() {
				    public void actionPerformed(ActionEvent event) {

			            int yk= jt.getSelectedRow();
			            String [] par={"","","","","","","","","",""};
 			     	  	  par[0] = w_poduzece;
	                      par[1] = w_nivo;
	                      par[2] = w_skladiste;
		                      par[3] = w_trgovina;
	                      par[4] = w_godina;
	                      par[5] = w_status;
	                      // Permission code checked by Autorizacija for this button; after
	                      // approval par[6] and par[7] are refilled from the operator and the
	                      // selected row.
	                      par[6] = "Mp20p01_10_3";

	                      if (Autorizacija.Autorizacija(par))
	                      {
	                    	  try {
		                    	  if (yk > -1 )
		        		            {
	 	   		            	   par[6] = w_operater;
	 	  			            	par[7] = jt.getValueAt( yk, 0 ).toString();
	 	  			            	poruka.setForeground(Color.red);
	 	  			            	poruka.setText(Fun.Convert(""));
		        		            }
		            			else {

		  			            	poruka.setForeground(Color.red);
		  			            	poruka.setText(Fun.Convert("Selektiraj vozilo za brisanje"));
		  		      		     }


	                    	 } catch (Exception ep) {
									ep.printStackTrace();
		        		      }
	                      } else {
						            Fun.ErrDialog(null, "Niste autorizirani!");
						            return;
						      }




} });

			// Search checks its own permission code, then opens Mp20p01_11 with the same par array
			// and this frame.
			JB_trazi.addActionListener(   new	ActionListener() {
						public void actionPerformed(ActionEvent event) {

						    String [] par={"","","","","","",""};
						    par[0] = w_poduzece;
					        par[1] = w_nivo;
					        par[2] = w_skladiste;
							par[3] = w_trgovina;
						    par[4] = w_godina;
						    par[5] = w_status;
						    par[6] = "Mp20p01_10_6";


							if (Autorizacija.Autorizacija(par))
				            {
	 	 		            	 try {
	 	                        	 //  searching
	 	 		            		 Mp20p01_11.main(par,f1);
	 	     			            poruka.setForeground(Color.red);
	 	     			            poruka.setText(Fun.Convert(""));
	 	     		      		   } catch (Exception ep) {
	 	     								ep.printStackTrace();
	 	     		      		  }

		            		} else {
						            Fun.ErrDialog(null, "Niste autorizirani!");
						            return;
							}
			} });

		     // Reloads the program list first and then the checks of the program still shown.
		     JB_refres.addActionListener(   new	ActionListener() {
						    public void actionPerformed(ActionEvent event) {

						    	    pomrefresh();
	   				                pomrefreshR( w_prikazan_prg );
			} });

            JB_help.addActionListener(   new		ActionListener() {
					    public void actionPerformed(ActionEvent event) {

					    	 // The help file is helpDirectory/Mp20p01_10.pdf, passed to Fun.run as
					    	 // a one-element argument array.
					    	 String []  ppp ={helpDirectory + "/"+ w_prghelp +     ".pdf"};
					    	 try {
								Fun.run(ppp);
					    	 } catch (Exception e) {
					    			e.printStackTrace();
					    	 }
			} });


 		    w_trazi.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e)
					{
                       // The trimmed entry is compared with the value Fun.GetCheck returns for
                       // this firm; a failed lookup counts as an empty value. In both branches the
                       // field and its label are hidden and the field is cleared.
                       String pom = w_trazi.getText().trim();
                       String pom1 = "";
                       try {
				        pom1     = Fun.GetCheck(f1.con, w_poduzece, "Bl04p01_101", "TRAY_ID").trim();
                       } catch ( Exception sqle)
	                   {
                    	       pom1="";
  		               }


                       if (pom.compareTo(pom1) == 0 )
                       {
 		                   B_brisi.setVisible(true);
 		                   B_ispravi_sta.setVisible(true);
						   w_trazi.setVisible(false);
		                   l_trazi.setVisible(false);
	                       w_trazi.setValue(  new String() );
                       } else
                       {
						   w_trazi.setVisible(false);
		                   l_trazi.setVisible(false);
	                       w_trazi.setValue(  new String() );
                       }
					}
 		 } );




		    poruka= new JLabel("  ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);

			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

 	 	 	JPanel por = new JPanel();
 	 	 	// A no-argument GridLayout is one row by one column, so poruka fills the whole 590 by
 	 	 	// 20 panel.
 	 	 	por.setLayout(new GridLayout( ));
 	 	 	por.add(poruka);
 	 	 	por.setPreferredSize(new Dimension( 590, 20 ));

/*sad mora biti jos jedan panel koji ce cijeli smjestiti u new */

 	 	 	JPanel textControlsPane = new JPanel();
	  	   	// Names here match the names given to add below. jsp runs from 10 to 465 pixels from
	  	   	// the form's left edge, and jspr from 10 pixels past that to 10 from the right. Both
	  	   	// run from 30 below the top to 150 above the bottom, with their buttons 20 below. The
	  	   	// message sits 50 above the bottom, centred, and search, help and refresh form a
	  	   	// bottom row 4 pixels apart.
	  	   	String[]  constraints = {
	 	                     "jsp.top=form.top+30",
	 	                     "jsp.left=form.left+10",
 	 	                     "jsp.right=form.left+465",
	                         "jsp.bottom=form.bottom-150",

	                         "JB_ispravak_prg.top=jsp.bottom+20",
	                         "JB_ispravak_prg.left=jsp.left",

	                         "jspr.top=form.top+30",
	                         "jspr.left=jsp.right+10",
	                         "jspr.right=form.right-10",
	                         "jspr.bottom=form.bottom-150",

	                         "JB_ok.top=jspr.bottom+20",
	                         "JB_ok.left=jspr.left",

	                         "por.bottom=form.bottom-50",
	                         "por.hcenter=form.hcenter",

	                         "JB_trazi.bottom=form.bottom-8",
	                         "JB_trazi.left=form.left+140",

	                         "JB_help.bottom=JB_trazi.bottom",
	                         "JB_help.top=JB_trazi.top",
	                         "JB_help.left=JB_trazi.right+4",

	                         "JB_refres.bottom=JB_help.bottom",
	                         "JB_refres.top=JB_help.top",
	                         "JB_refres.left=JB_help.right+4"
	                     };


	 	 	               XmFormLayout mfm = new XmFormLayout( constraints );
	 	 	               mfm.setDebug( false );
	 	 	               textControlsPane.setLayout( mfm );
	 	 	               textControlsPane.setPreferredSize(new Dimension( 300, 300 ));
						 
	 	 	               textControlsPane.add( "jsp", jsp );
	 	 	               textControlsPane.add( "jspr", jspr );

	 	 	               textControlsPane.add( "JB_ok", JB_ok );
	 	 	               textControlsPane.add( "JB_ispravak_prg", JB_ispravak_prg );
	 	 	               textControlsPane.add( "por", por );
	 	 	               textControlsPane.add( "JB_trazi", JB_trazi );
	 	 	               textControlsPane.add( "JB_help", JB_help );
	 	 	               textControlsPane.add( "JB_refres", JB_refres );
	 		               // Adding jsp to textControlsPane removed it from the earlier pane, so
	 		               // only this form layout remains in use.
	 		               setContentPane( textControlsPane );

/* kraj od panela */


       }



		/**
		 * Right-aligned renderer that formats with the dateFormat field as it is when the renderer
		 * is built; null shows as empty text.
		 */
		class DateRenderer extends DefaultTableCellRenderer {
			DateFormat formatter;
			public DateRenderer() {
			    formatter = new java.text.SimpleDateFormat(dateFormat);
			}
			public void setValue(Object value) {
				if (formatter==null) {
				    formatter = DateFormat.getDateInstance();
				    setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
			}
	    }

		/**
		 * Right-aligned number renderer. setValue casts to Double before formatting, so non-null
		 * values must be Double; null shows as empty text.
		 */
		class DecimalRenderer extends DefaultTableCellRenderer {
			    DecimalFormat formatter;
			    DecimalRenderer(String pattern) {
				this(new DecimalFormat(pattern));
			}
			DecimalRenderer(DecimalFormat formatter) {
				this.formatter = formatter;
				setHorizontalAlignment(JLabel.RIGHT);
			}
			public void setValue(Object value) {
				setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
			}
	    }




	/**
	 * This loads the check rows for the shown program, limited to kontrola below 3, in redni
	 * order. Each row becomes a description, a Boolean and its redni, where status "0" gives false and
	 * anything else gives true. It returns null on any error.
	 */
	public Vector  getRFileStats(){
		try {
				/*    Create a Statement object  */
		String sql ="select t1.poduzece   ,"+
 		        	       "        t1.program    ,"+
 		        	       "        t1.redni      ,"+
 		        	       "        t1.opis       ,"+
 		        	       "        t1.status  "+
				           "       from tchk t1  "+
			               " where               poduzece = ? "+
			               " and   program  = ? "+
			               " and   kontrola < 3 " +
			               " order by 1,2,3";
				// put the table into a Vector of Vectors for use in the JTable

			Fun.MyDebug("---Rgetfilestats=" + sql);
			// Binds the firm and the shown program; while w_prikazan_prg is empty, the query runs
			// with an empty program name.
			PreparedStatement stmt_read = f1.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setString(2, w_prikazan_prg);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			while (rs.next()) {
				red =new Vector();
 			           red.add(rs.getString("opis") );
			        // Column 5 is status, trimmed before the compare, so only a value that reads
			        // "0" after trimming gives false.
			        if (rs.getString(5).trim().compareTo("0")==0)
				                  red.add(new Boolean(false) );
			        else
			        	          red.add(new Boolean(true) );
			        // Stored as Integer because ins_data and Kontrola_ispravka cast it back with
			        // (Integer).
			        red.add(new Integer(rs.getInt("redni")) );
  				results.add(red);
			}

			rs.close();
			stmt_read.close();
			return results;



		}
	    catch ( Exception sqle)
		{

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// MyTableModel.getRowCount absorbs this null and reports 0 rows.
			return null;
		}

	};


   /**
    * Two column titles for the right table. MyTableModel.getColumnCount uses this size, so two
    * columns are shown although each row holds three values.
    */
   public Vector  getRFileStats_names() {

		Vector results = new Vector();


        results.add(Fun.Convert("Opis"));
        results.add(Fun.Convert("Da/Ne"));

		return results;


	};



	/**
	 * Lists each program that has tchk rows for the firm, sorted by program, with its row count
	 * and a description from k_tprg. Each result row holds program, description and count as
	 * trimmed strings, and any error returns null.
	 */
	public Vector  getFileStats(){
		try {
		/*    Create a Statement object  */
String sql =" select distinct t1.program  ,"+
               	     "  (  select count(*) from tchk t2 "+
  			       "                 where  t2.poduzece = t1.poduzece "+
  			       "                  and  t2.program  = t1.program ) as stavaka ,"+
                       "  t3.opis_programa " +
                     "  from tchk t1  "+
                     "  left join k_tprg t3 "+
	                 " on t3.poduzece = 9999 and t3.prg  = t1.program  "+
	     " where t1.poduzece    = ? "+
                      s_where  +
               " order by  t1.program " ;

                // put the table into a Vector of Vectors for use in the JTable
			   Fun.MyDebug("getfilestats"+ sql);
			    PreparedStatement stmt_read = f1.con.prepareStatement(sql);
			    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			    ResultSet rs = stmt_read.executeQuery();
			    Vector results = new Vector();
			    Vector red = null;
			    while (rs.next())
			    {
				        red =new Vector();
 			           red.add(rs.getString("program").trim() );

			           red.add(Fun.myGetString(rs, "opis_programa").trim() );

  			           // The count is read as text and shown right-aligned in the third column.
  			           red.add(rs.getString("stavaka").trim() );
   				      results.add(red);
			     }

   			     rs.close();
   			     stmt_read.close();
			     return results;



		}
	    catch ( Exception sqle)
		{

	 		  sqle.printStackTrace();
	  		  System.out.println(sqle.getMessage());
	  		  return null;
		}

	};



/**
 * Rebuilds the left table from a fresh getFileStats. setModel makes JTable create new columns,
 * which drops the widths and renderers, so they are applied again below.
 */
public     void pomrefresh() {

 	    	          	   String [] par={"","","","","","",""};
 			     	  	   par[0] = w_poduzece;
	                      par[1] = w_nivo;
	                      par[2] = w_skladiste;
  	                      par[3] = w_trgovina;
	                      par[4] = w_godina;
	                      par[5] = w_status;
	                      par[6] = w_operater;


  	    Vector pom = getFileStats();
 		vnames    = new Vector();
 		vnames.add(Fun.Convert("Program"));
 		vnames.add(Fun.Convert("Opis"));
 		vnames.add(Fun.Convert("Brojač"));


     	// _model is reused across refreshes; setDataVector replaces its rows and column names
     	// together.
     	_model.setDataVector( pom, vnames );
     	jt.setModel(_model);

    	jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
 	 	jt.setColumnSelectionAllowed( false );

       Font pomfont = new Font("Dialog",Font.BOLD,15);

       jt.getTableHeader().setFont(pomfont);
	   jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	   jt.getColumnModel().getColumn(1).setPreferredWidth(283);
 	   jt.getColumnModel().getColumn(2).setPreferredWidth( 50);

      		  //    columns are being aligned

		  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		  renderer_left.setHorizontalAlignment(JLabel.LEFT);

		  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		  renderer_center.setHorizontalAlignment(JLabel.CENTER);


			  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			  namecol0.setCellRenderer(renderer_left);

			  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			  namecol1.setCellRenderer(renderer_left);

			  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			  namecol2.setCellRenderer(renderer_right);

   }



	/**
	 * Reloads the right table through its MyTableModel, which reads w_prikazan_prg, so that field
	 * must be set before the call.
	 */
	public   void pomrefreshR( String p_prg) {

	    	        String [] par={"","","","","","",""};
 			     	  	   par[0] = w_poduzece;
	                      par[1] = w_nivo;
	                      par[2] = w_skladiste;
  	                      par[3] = w_trgovina;
	                      par[4] = w_godina;
	                      par[5] = w_status;
	                      par[6] = w_operater;


			((MyTableModel)jracun.getModel()).pomrefresh();

			// The row count can change with each program, so every reloaded row gets the 30-pixel
			// height again.
			int i =0;
	 	    int wbr = jracun.getRowCount();

	 	   Fun.MyDebug("=??======="+wbr);

	 	    for (i = 0; i<wbr; i++){
	 	      	Fun.MyDebug("=??======="+i);
	 	    	jracun.setRowHeight(i,30);
	 	    }

  		   // Clears any earlier message once a new program is shown.
  		   poruka.setForeground(Color.red);
  		   poruka.setText(Fun.Convert(""));

	}




   /**
    * Right-table model over getRFileStats rows. It overrides the DefaultTableModel accessors so
    * they read its own data and columnNames rather than the inherited storage, and it reloads in
    * place through pomrefresh.
    */
   class MyTableModel extends DefaultTableModel {


				 private Vector columnNames;
				 private Vector data;




				 MyTableModel() {

					 columnNames = getRFileStats_names();
					 data = getRFileStats();
			}

			public int getColumnCount() {
				return columnNames.size();
			}

			/**
			 * The try covers data that is still null, as it is while the DefaultTableModel
			 * constructor runs before this constructor assigns the fields, and after a load that
			 * returned null; both count as no rows.
			 */
			public int getRowCount() {

				try {

					return data.size();
				} catch (Exception e) {
					return 0;
				}
			}

			public String getColumnName(int col) {
				return  (String) columnNames.get(col);
			}


			/**
			 * Reads straight from the row vector, so col 2 returns the hidden redni even though
			 * getColumnCount reports two columns.
			 */
			public Object getValueAt(int row, int col) {

				Vector pom = (Vector)data.get(row);
				Object pom1 = (Object)pom.get(col);
				return pom1;


			}


			/**
			 * The class comes from the first row's value, so the Boolean in column 1 makes JTable
			 * draw and edit it as a check box.
			 */
			public Class getColumnClass(int c) {


				Vector pom = (Vector)data.get(0);
				Object pom1 = (Object)pom.get(c);
				return pom1.getClass();

			}



			/**
			 * JTable asks this on each edit attempt, so every attempt runs Kontrola_ispravka's
			 * lookup and, for levels 1 and 2, a confirmation dialog. Column 0, the description,
			 * stays read-only even when editing is allowed.
			 */
			public boolean isCellEditable(int row, int col)  {
				poruka.setText(" ");
                if (Kontrola_ispravka(row,col))

				     if   (col < 1)   return false;
				     else             return true;
                else                 return false;

			}



			/**
			 * Stores the new value only in the row vector; nothing reaches tchk until OK runs
			 * ins_data.
			 */
			public void setValueAt(Object value, int row, int col) {



			    if (DEBUG) {
				    String tekst="Setiram "+w_prikazan_prg+" redbr ="+(row+1)+","+col+"  = "+value+"  status = "+status;
  		            Fun.MyDebug(tekst);
  		            dodaj_log_tekst(tekst);
		        }


			    Vector pom   = (Vector)data.get(row);
			    Object pom1 = (Object)pom.get(col);
			    Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);

			    // The row vector is changed in place, so putting it back into data stores the same
			    // object.
			    pom.setElementAt(value,col);
				data.setElementAt(pom,row);

				fireTableCellUpdated(row, col);
				if (DEBUG)   {
					System.out.println("New value of data:");
					printDebugData();
				}
			}




			/**
			 * Reloads names and rows for the current w_prikazan_prg and tells listeners the whole
			 * table changed.
			 */
			public void pomrefresh() {
				columnNames = getRFileStats_names();
				data        =     getRFileStats();
				fireTableDataChanged();
			}



			private void printDebugData(){

				System.out.println("-----debug data jos ne radi nistaaa--------");


			}


	}


    /**
     * This writes back every row of the given table in order. Each row updates the redni it
     * carries in its hidden third element, as loaded by getRFileStats, with status 1 for true and
     * 0 for false.
     */
    public boolean ins_data(JTable jt)
 	{

 		 int i = 0;
 		 int wbrojac = jt.getRowCount();
 		 boolean sve_ok = true;

 		 for ( i = 0; i < wbrojac; i++) {


                 String pstatus ="";

 				 // View column 1 is the check box; the unboxing relies on each row holding the
 				 // Boolean that getRFileStats put there.
 				 boolean strue =  (Boolean)jt.getValueAt (i, 1 );

 				 if (strue)  pstatus ="1";
 				        else pstatus ="0";

 		         // The view has no redni column, so it is read from the model's column 2. A failed
 		         // update marks the run as failed, but the loop still writes the remaining rows.
 		         if (!mje_slog(((Integer)jt.getModel().getValueAt(i, 2)).intValue(),pstatus))
 		        	 sve_ok = false;

 		 }

 		 if (!sve_ok) {
 		 	poruka.setForeground(Color.RED);
 		 	poruka.setText("Greška kod promjene podataka !!");
 		 	return false;
 		 }
 		 // poruka keeps the colour mje_slog last set, dark green, whenever at least one row was
 		 // written.
 		 poruka.setText ("Podaci promjenjeni !!");

 		 return true;
 	}


 /**
  * Sets status on one tchk row, found by firm, shown program and redni. status must be numeric
  * text because it is bound with Integer.parseInt. Any error, a parse failure included, returns
  * false, while an update that matches no row still returns true.
  */
 private boolean mje_slog(int redni,String status)
 	{
     try {


 		PreparedStatement stmt = con.prepareStatement("update tchk " +
         " set  status  = ?   " +
         " where "+
 		 "            poduzece  = ?" +
 		 " and program   = ?" +
 		 " and redni     = ?");



 						 stmt.setInt (1,Integer.parseInt(status));
 						 stmt.setInt (2,Integer.parseInt(w_poduzece.trim()));
 						 stmt.setString (3,w_prikazan_prg);
 						 stmt.setInt (4,redni);

 		 // The colour is set before the update, so the success text that ins_data writes
 		 // afterwards appears in green.
 		 poruka.setForeground(Color.green.darker());
         stmt.executeUpdate();

 		stmt.close();
 	   return true;
      } catch ( Exception sqle)
 	 	{
 		 sqle.printStackTrace();
 		 System.out.println(sqle.getMessage());
 		 return false;
 	}

 };



 	/**
 	 * Decides whether a right-table cell may be edited from the kontrola value of its tchk record.
 	 * A value above 2 refuses with a message, 0 allows, 1 asks DaNe_Kontrola_Dialog and 2 asks
 	 * DaNe_Kontrola_DialogS. A missing record, any other value or any error returns false.
 	 */
 	public boolean Kontrola_ispravka(int row,int col)
 	{

 		try {
			 // The record is found by the redni carried in the hidden third element of the
			 // right-hand table's row, as loaded by getRFileStats.
			 int redni = ((Integer)jracun.getModel().getValueAt(row, 2)).intValue();
			 String sql ="select  t1.poduzece   ,"          +
                "  t1.program    ,"+
 		        "  t1.redni      ,"+
 		        "  t1.opis       ,"+
 		        "  t1.status     ,"+
 		        "  t1.kontrola   ,"+
 		        "  t1.tip  "        +
 		        "       from tchk t1  "+
 		         " where               poduzece = ? "+
 		         " and   program  = ? "+
                 " and   t1.redni = "+redni+" ";



 		/*    Create a Statement object  */
 		 Fun.MyDebug(sql);
 		 // Firm and program are bound as parameters, while redni is already in the text as an int.
 		 PreparedStatement stmt_read = con.prepareStatement(sql);
 		 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 		 stmt_read.setString(2, w_prikazan_prg);
 		 ResultSet rs = stmt_read.executeQuery();

           // Reset before the lookup so that a missing record leaves 99 in status.
           status=99;
           boolean nadjen = rs.next();



 		// Fun.myGetInt reads the kontrola column, not status, into the status field.
 		if (nadjen)
 	      status      = Fun.myGetInt(rs  ,"kontrola"   );
 		rs.close();
 		stmt_read.close();
 		if (nadjen) {


 	        // Logged after status is set, so dodaj_log_tekst files the text under this row's
 	        // level.
 	        String tekst="Setiram "+w_prikazan_prg+" redbr ="+(row+1)+","+col+"  dosadašnji status = "+status;
  	        dodaj_log_tekst(tekst);


 	        if (status>2)  {
 	        	poruka.setText("Zabranjeno mjenjanje !!");
 	        	poruka.setForeground(Color.RED);
 	        	return false;
 	        }
 	        else if (status==0) {
                // mogu mjenjati
 	        	return true;
 	        } else
  	        	if  (status==1) {
   	        	// slobodni stav da-ne
 		         if (DaNe_Kontrola_Dialog(null,""))  return true;
				         else    return false;
 	            } else
 	            	if (status ==2)    {
 	            		// super siguran slobodni stav
 	            		 if (DaNe_Kontrola_DialogS(null,""))  return true;
 							  else   return false;
 	            	}

	    } else {

	    	Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek="+sql);
			return false;

  		 }


 		// Reached only for a kontrola value none of the branches handles, such as a negative one.
 		return false;

	   }
	    catch ( Exception sqle)
		{
  		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
		}

	};




	/**
	 * Stricter confirmation for level 2. It shows a random number from 0 to 9999 and accepts only
	 * that number with the digits 966 appended: for 1234 the entry must be 1234966. On success it
	 * logs the request with Log_2 through Fun.progLog and returns true; a wrong entry or any error
	 * returns false.
	 */
	public boolean DaNe_Kontrola_DialogS (JFrame frame ,String poruka )
	{

	 	   try {


	 		   //na panelu za komentar


	 			int w_rnd_broj=0;

	 				 // Math.random is below 1, so the value runs from 0 to 9999.
	 				 w_rnd_broj = (int)(Math.random()*10000);

				     JTextArea w_komentar= new JTextArea(6, 50);
				     w_komentar.setLineWrap(true);


				     String tekst = "\n";
				     tekst = tekst + "\n";
				     tekst = tekst + "Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!"+"\n";
				     tekst = tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) "+"\n";
				     tekst = tekst + " !!!" +"\n";
				     tekst = tekst + "\n";
				     tekst = tekst + "LOZINKA ="+w_rnd_broj+" "+"\n";
				     tekst = tekst + "\n";

                    w_komentar.setText(tekst);
				    JScrollPane scrollPane = new JScrollPane(w_komentar);

				   //ubaci granice i mjenjaj fontove
					w_komentar.setEditable(  false );
					Border raisedbevel = BorderFactory.createRaisedBevelBorder();
					Border loweredbevel = BorderFactory.createLoweredBevelBorder();
					Border compound = BorderFactory.createCompoundBorder( raisedbevel, loweredbevel);
					w_komentar.setBorder(compound);
					int w_font_size = (int)Fun.round(20.0,0);
					Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);

					// A red background marks this dialog; DaNe_Kontrola_Dialog uses red text
					// instead.
					w_komentar.setBackground(Color.RED);
					w_komentar.setFont(numericFont);

					// Ten positions fit the expected value, at most seven digits; the text can
					// carry padding from the mask, hence the trim below.
					MaskFormatter f_potvrda = new MaskFormatter("**********");
					JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
					w_potvrda.setValue(new String(""));
					JLabel l_potvrda    = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
					w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));

					w_potvrda.setColumns(8);
					w_potvrda.setFont(numericFont);
					l_potvrda.setFont(numericFont);
					Object[] array = {  w_komentar,
										l_potvrda, w_potvrda };

					// The dialog is modal, so the method waits here until it is closed and then
					// reads what was typed.
					JOptionPane.showMessageDialog(frame, array, poruka,JOptionPane.ERROR_MESSAGE);



					int pom=0;

					  try {
							 // A blank or non-numeric entry leaves pom at 0.
							 pom  = Integer.parseInt(w_potvrda.getText().trim());
					  } catch    (Exception e) { }

					  // The expected value is built as text and then parsed, so 0 expects 966 and
					  // 42 expects 42966.
					  if (pom != Integer.parseInt(w_rnd_broj+"966")) {
						  Fun.MyDebug("----krivi pass");
 						  return false;
					  }

			    	  Fun.MyDebug("----ok pass");


					  // Today's date is formatted as dd/MM/yyyy and then cut at fixed positions
					  // into yyyy-MM-dd for the log text; the substrings rely on the two-digit day
					  // and month this pattern gives.
					  String dateFormat            = "dd/MM/yyyy";
					  JFormattedTextField w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
					  w_datumod.setValue(new Date());
					  String ddd = w_datumod.getText();
					  String dday   = ddd.substring(0,2);
					  String dmonth = ddd.substring(3,5);
					  String dyear  = ddd.substring(6);

					  String novi_datum =dyear+"-"+dmonth+"-"+dday;

					  // Logged under w_prghelp; poruka here is the parameter, which hides the
					  // status-line field of the same name.
					  Fun.progLog(f1.con,
	 		                     w_poduzece,
	 			                 w_nivo,
	 			                 w_skladiste,
	 		                     w_trgovina,
	 		                     w_godina,
	 		                     w_status,
	 		                     w_operater,
	 		                     w_prghelp,
						         "Korisnik zahtijevao ispravak "+poruka+ " - "+novi_datum+" - "+ Fun.MyTime()+ " "+"\n"+
								 " log2 = "+Log_2 );


				     return true;

		  } catch  (Exception sqle) {

					  sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
					  return false;
		 }

	 };




		/**
		 * Level-1 confirmation: the typed number must equal the random number shown, so 1234 must
		 * be typed as 1234. Success logs with Log_1 through Fun.progLog and returns true; a wrong
		 * entry or any error returns false.
		 */
		public boolean DaNe_Kontrola_Dialog (JFrame frame ,String poruka )
		{

		 	   try {


		 		   //na panelu za komentar


		 			int w_rnd_broj=0;

		 				 w_rnd_broj = (int)(Math.random()*10000);

					     JTextArea w_komentar= new JTextArea(6, 50);
					     w_komentar.setLineWrap(true);


					     String tekst = "\n";
					     tekst = tekst + "\n";
					     tekst = tekst + "Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!"+"\n";
					     tekst = tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) "+"\n";
					     tekst = tekst + " !!!" +"\n";
					     tekst = tekst + "\n";
					     tekst = tekst + "LOZINKA ="+w_rnd_broj+" "+"\n";
					     tekst = tekst + "\n";

	                    w_komentar.setText(tekst);
					    JScrollPane scrollPane = new JScrollPane(w_komentar);

					   //ubaci granice i mjenjaj fontove
						w_komentar.setEditable(  false );
						Border raisedbevel = BorderFactory.createRaisedBevelBorder();
						Border loweredbevel = BorderFactory.createLoweredBevelBorder();
						Border compound = BorderFactory.createCompoundBorder( raisedbevel, loweredbevel);
						w_komentar.setBorder(compound);
						int w_font_size = (int)Fun.round(20.0,0);
						Font numericFont = new Font("Helvetica", Font.BOLD , w_font_size);

						w_komentar.setFont(numericFont);
						w_komentar.setForeground(Color.RED);

						MaskFormatter f_potvrda = new MaskFormatter("**********");
						JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
						w_potvrda.setValue(new String(""));
						JLabel l_potvrda    = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
						w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));

						w_potvrda.setColumns(8);
						w_potvrda.setFont(numericFont);
						l_potvrda.setFont(numericFont);
						Object[] array = {  w_komentar,
											l_potvrda, w_potvrda };

						JOptionPane.showMessageDialog(frame, array, poruka,JOptionPane.ERROR_MESSAGE);



						int pom=0;

						  try {
								 pom  = Integer.parseInt(w_potvrda.getText().trim());
						  } catch    (Exception e) { }

						  // Compared as ints, so leading zeros typed before the number still match
						  // once parsed.
						  if (pom != w_rnd_broj) {
							  Fun.MyDebug("----krivi pass");
	 						  return false;
						  }

				    	  Fun.MyDebug("----ok pass");


						  String dateFormat            = "dd/MM/yyyy";
						  JFormattedTextField w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
						  w_datumod.setValue(new Date());
						  String ddd = w_datumod.getText();
						  String dday   = ddd.substring(0,2);
						  String dmonth = ddd.substring(3,5);
						  String dyear  = ddd.substring(6);

						  String novi_datum =dyear+"-"+dmonth+"-"+dday;

						  Fun.progLog(f1.con,
		 		                     w_poduzece,
		 			                 w_nivo,
		 			                 w_skladiste,
		 		                     w_trgovina,
		 		                     w_godina,
		 		                     w_status,
		 		                     w_operater,
		 		                     w_prghelp,
							         "Korisnik zahtijevao ispravak "+poruka+ " - "+novi_datum+" - "+ Fun.MyTime()+ " "+"\n"+
									 " log1 = "+Log_1 );


					     return true;

			  } catch  (Exception sqle) {

						  sqle.printStackTrace();
						  System.out.println(sqle.getMessage());
						  return false;
			 }

		 };





				/**
				 * Appends the text and a line break to the log for the current status: 0 to Log_0,
				 * 1 to Log_1, 2 to Log_2, and anything above 2, 99 included, to Log_3. A negative
				 * status adds nothing. It returns true on every call.
				 */
				public boolean dodaj_log_tekst(String tekst)
				{

					  if (status ==0 ) Log_0  =Log_0+tekst+" \n " ;
					  if (status ==1 ) Log_1  =Log_1+tekst+" \n " ;
					  if (status ==2 ) Log_2  =Log_2+tekst+" \n " ;
					  if (status >2  ) Log_3  =Log_3+tekst+" \n " ;

					 return true;
				}




  /**
   * Reads the seven arguments, the settings and a connection into this instance, then builds a
   * second Mp20p01_10 from args, which loads them all again for itself, and shows it as tf.
   */
  public  void main_1 (String [] args)  {

  	 	 
  	     try {
  	    	 
   	       w_poduzece  =args[0];
 	       w_nivo      =args[1];
 	       w_skladiste =args[2];
 	       w_trgovina  =args[3];
 	       w_godina    =args[4];
 	       w_status    =args[5];
 	       w_operater  =args[6];
 
  	
  				//opcije prijave
	       try {
	   			IniXml.IniXml();
	
	    		} catch ( Exception ep) {
	    			ep.printStackTrace();
	    		}
        
	    		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
	    		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
	    		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	
	    		dbDriver    = IniXml.opcije.get("dbDriver", "N/A") ;
	    		dbUrl       = IniXml.opcije.get("dbUrl", "N/A") ;
	    		dbUser      = IniXml.opcije.get("dbUser", "N/A") ;
	    		dbPassword  = IniXml.opcije.get("dbPassword", "N/A") ;
	   
  				// Open the database
  	          try
  		      {
	       	     String   databaseDriverName =dbDriver;
	    		 Class.forName(databaseDriverName).newInstance();
	    		 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  		      }
		   		catch (Exception sqle)
	    		{
		 		sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
	    		}
	
 
	  // The new frame opens its own connection in its constructor, and only this frame is made
	  // visible.
	  tf  = new Mp20p01_10(args);
   	  tf.setVisible(true);

  		} catch (Exception e)  {
  		e.printStackTrace();
  		System.out.println("Error in main");
  		}
  	}

	/**
	 * Starting point: the frame m built here only runs main_1, whose new frame is the one shown.
	 * Any exception, such as too few args, is printed.
	 */
	public static void main(String[] args)  {

  	    
  	try {

  		Mp20p01_10 m = new Mp20p01_10(args);
  	    m.main_1(args);        
  		
  		
  		} catch (Exception e)  {
  		e.printStackTrace();
  		System.out.println("Error in main");
  		}
  	}


}
