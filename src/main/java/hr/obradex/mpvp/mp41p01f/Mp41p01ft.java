/*
 * Shows a scrollable grid of the newest retail invoices for one firm, year and store, and opens
 * the child windows that enter, edit, search, print and inspect them. The constructor reads seven
 * startup arguments, loads settings through IniXml, opens one JDBC connection kept in con, reads
 * program options, fills the grid through getFileStats and wires the buttons. Every action builds
 * a String array whose first six slots repeat the firm, level, warehouse, store, year and status
 * from the arguments, then adds the operator and values taken from the selected row. Paging and
 * filtering work by changing sql_where or sql_filter and calling pomrefresh, which reruns the
 * query and reapplies column widths and renderers.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.glava.glava_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.info.info1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The frame owns its database connection for its whole life, and child windows that receive f1 get
 * a reference back to it.
 */
public class  Mp41p01ft extends   MyJFrame  {
	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help file, opened as helpDirectory/w_prghelp.pdf by the help button.
	 */
	public String w_prghelp="Mp41p01ft";
	/**
	 * Directory and path settings filled from IniXml.opcije in the constructor, each falling back
	 * to "N/A" when the key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory="";

	/**
	 * Connection settings read from the same options; with the "N/A" default the driver cannot
	 * load and con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * One connection shared by every query in this frame and closed when the window closes; it
	 * stays null if opening it fails.
	 */
	public Connection con; 
	/**
	 * Row cap for the read loop in getFileStats, set to 1000 there; the query's own limit of 200
	 * is reached first.
	 */
	public int wbrojac= 0;
	/**
	 * Status line for prompts and errors; it is created near the end of the constructor, and the
	 * listeners that use it only run after the constructor has finished.
	 */
	protected JLabel  poruka;
	/**
	 * Extra conditions appended after the fixed WHERE clause; each must be blank or start with "
	 * and ", because they are concatenated directly before GROUP BY.
	 */
	public String sql_where ="";
	public String sql_filter ="";
	/**
	 * Filled from args[0] to args[6] and spliced into the SQL without quotes, so firm, year and
	 * store must be numeric text for the queries to parse.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	/**
	 * Passed on as par[7] to the entry and edit windows.
	 */
	public String w_tipizda="2";
	/**
	 * Invoice numbers (brojfak) of the first and last row of the latest load.
	 */
	public String w_prvi="";
	public String w_zadnji="";
	/**
	 * Self reference so anonymous listeners can hand this frame to child windows.
	 */
	Mp41p01ft f1;
	JTable jt;
	/**
	 * Model installed by pomrefresh; until the first refresh the grid uses the model that the
	 * JTable constructor builds from stats.
	 */
	DefaultTableModel _model ;
	
	/**
	 * A value of 0 hides the POS print buttons; set from option 1 and then overwritten by read_chk
	 * when tchk has a row.
	 */
	public int w_dali_pos=0;
	/**
	 * Starts at 1 and drops to 0 when reading option 12 throws.
	 */
	public int smije_brisati=1;
	/**
	 * Option 12; when it equals 1 the edit button refuses invoices whose Z column is not 0.
	 */
	public int blokada_nakon_z=0;
	

	/**
	 * Print buttons kept as fields so their visibility can be set from the POS option.
	 */
	public javax.swing.JButton prt1 =null;
	public javax.swing.JButton prt2 =null;
	public javax.swing.JButton prt3 =null;
	public javax.swing.JButton prt4 =null;
	public javax.swing.JButton JB_pocetak =null;
	public javax.swing.JButton JB_nazad =null;
    
	/**
	 * Header names, reused by pomrefresh, and the row data of the first load.
	 */
	Vector vnames;
	Vector stats;
	
	
	/**
	 * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException, which reaches
	 * main and prevents the window from opening.
	 */
	public Mp41p01ft(String [] args) {
	
		   _model= new DefaultTableModel();
		   super.setTitle("FISKALNI Račun MP - Usluge");
		   f1=this;
		   
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
		
			// Sets the same fixed title as the line above, taken from Koja_izdatnica.
			setTitle(Koja_izdatnica()); 
			setSize(1024, 720);
			Fun.center(this);
			
			// Options must be loaded before the reads below; a failure is only printed, and the
			// reads then use whatever IniXml.opcije holds.
			try { IniXml.IniXml();} // citanje ini.xml file-a
	        catch (Exception ep ) {ep.printStackTrace();  }
			 
			
			helpDirectory	  = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

			dbDriver			= IniXml.opcije.get("dbDriver","N/A");
			dbUrl			= IniXml.opcije.get("dbUrl","N/A");
			dbUser			= IniXml.opcije.get("dbUser","N/A");
			dbPassword		= IniXml.opcije.get("dbPassword","N/A");
	         
	         // Connect to database

			
	         try {
	   	           String databaseDriverName=dbDriver;
		           // Loading the driver class by name lets DriverManager find it; any failure here
		           // is printed and leaves con null.
		           Class.forName(databaseDriverName).newInstance();
		        	con	= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			
			 }   catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		   	   
			
	         
			    // Closes the shared connection when the window closes; exceptions are swallowed,
			    // which also covers a null con.
			    addWindowListener(new WindowAdapter() {
			        public void windowClosing(WindowEvent e) {
			        	// close connection
			        	try{con.close();}catch(Exception e1){};
			        }
			    });	

			// ucitaj parametre obrade..
			    try 
			    {
			      // If reading option 12 throws, blokada_nakon_z keeps 0, so edits stay allowed,
			      // and smije_brisati becomes 0.
			      blokada_nakon_z=Fun.GetChk(con,w_poduzece,"Mp41p01", 12);
			    }
				catch(Exception sqle){smije_brisati=0;} 
  		        // da li se koristi pos printer
			    w_dali_pos=Fun.GetChk(con,w_poduzece,"Mp41p01", 1);		    
			    // Runs after the option 1 read, so the fifth column of the first tchk row decides
			    // w_dali_pos whenever such a row exists.
			    read_chk();

			// headeri	    
		        vnames=new Vector(); 
		        // Header order must match the order in which getFileStats adds values to each row:
		        // number, date, customer code, customer name, amount, store, Z, ZKI, currency,
		        // JIR.
		        vnames.add(Fun.Convert("Račun"));
		        vnames.add(Fun.Convert("Datum "));
		        vnames.add(Fun.Convert("Kupac"));
		        vnames.add(Fun.Convert("Naziv kupca")); 
		        vnames.add(Fun.Convert("Iznos"));
		        vnames.add(Fun.Convert("Trg."));
		        vnames.add(Fun.Convert("Z"));
		        vnames.add(Fun.Convert("ZKI"));
		        vnames.add(Fun.Convert("Valuta"));
		        vnames.add(Fun.Convert("JIR"));
		        
		      		
			// kreiranje JTABLE s punjenjem..
		        stats=getFileStats();
			    
		        // Cells are read-only; all changes go through the child windows.
		        jt = new JTable(stats, vnames) {
		 		   private static final long serialVersionUID = 1L;
				   public boolean isCellEditable(int rowIndex, int mColIndex) {
			              return false;
			       } 

		        };


		        // On a double-click the handler only updates the status line: it clears it when a
		        // row is selected and asks for a selection otherwise.
		        jt.addMouseListener(new   MouseAdapter() {
			        public void mouseClicked(MouseEvent e) {

						if ( e.getClickCount() > 1 )   {	
							// ispravak
							int yk = jt.getSelectedRow();
							String[] par={"","","","","","","","","","",""};
							par[0]=w_poduzece;
							par[1]=w_nivo;
							par[2]=w_skladiste;
							par[3]=w_trgovina;
							par[4]=w_godina;
							par[5]=w_status;
						    par[6]="Vp03p02_1";							
							try {
								if (yk > -1) {
									par[6]=w_operater;
									par[7]=w_tipizda;
									poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" ")); }
									else {
									 poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));}
         						 }
							catch (Exception ep ) {ep.printStackTrace();  }			    
			 			}	}
			         });

			   	// With auto-resize off the preferred widths below are kept, and because they add
			   	// up to 1303 pixels, wider than the 1024-pixel frame, the scroll pane shows a
			   	// horizontal scrollbar.
			   	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// turn off autoResizeMode
		        jt.setColumnSelectionAllowed(false); 
		        

		        // The scroll pane is first added to the default content pane and later added again
		        // to textControlsPane; a Swing component has only one parent, so the later add
		        // moves it.
		        JScrollPane jsp =new JScrollPane(jt);
		        getContentPane().add(jsp, BorderLayout.CENTER);
			    getContentPane().setBounds(75,  90,800,800);
		        			    
		        Font pomfont=new Font("Dialog", Font.BOLD, 15);
		        jt.getTableHeader().setFont(pomfont);

		        // One multi-line header renderer instance is shared by every column.
		        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
	    	    Enumeration enum1=jt.getColumnModel().getColumns();
	    	    while (enum1.hasMoreElements()) 
	          	    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 

			
		        // The same widths are set again in pomrefresh; keep both lists in step.
		        jt.getColumnModel().getColumn(0).setPreferredWidth(50); 
		        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		        jt.getColumnModel().getColumn(2).setPreferredWidth(90); 
		        jt.getColumnModel().getColumn(3).setPreferredWidth(283);
		        jt.getColumnModel().getColumn(4).setPreferredWidth(90); 
		        jt.getColumnModel().getColumn(5).setPreferredWidth(90);
		        jt.getColumnModel().getColumn(6).setPreferredWidth(65); 
		        jt.getColumnModel().getColumn(7).setPreferredWidth(245);
		        jt.getColumnModel().getColumn(8).setPreferredWidth(65); 
		        jt.getColumnModel().getColumn(9).setPreferredWidth(245);
		        
			   DecimalFormat kune = new DecimalFormat("##,###,##0.00");
				ColorDecimalRenderer decimal_right= new ColorDecimalRenderer(kune);
		     	decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);  

				// The three ColorCellRenderer instances differ only in alignment, and each tints
				// its cells by the ZKI and JIR state of the row.
				ColorCellRenderer renderer_right= new ColorCellRenderer();               
                renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);            

                ColorCellRenderer renderer_center= new ColorCellRenderer();                
                renderer_center.setHorizontalAlignment(SwingConstants.CENTER);            

                ColorCellRenderer renderer_left= new ColorCellRenderer();               
                renderer_left.setHorizontalAlignment(SwingConstants.LEFT);            


		        // Customer name, ZKI, currency and JIR are left-aligned; every other column is
		        // right-aligned.
		        TableColumn namecol0 = jt.getColumnModel().getColumn(0);                     
	            namecol0.setCellRenderer(renderer_right);
	            TableColumn namecol1 = jt.getColumnModel().getColumn(1);                     
	            namecol1.setCellRenderer(renderer_right);
	            TableColumn namecol2 = jt.getColumnModel().getColumn(2);                     
	            namecol2.setCellRenderer(renderer_right);
	            TableColumn namecol3 = jt.getColumnModel().getColumn(3);                     
	            namecol3.setCellRenderer(renderer_left);
	            TableColumn namecol4 = jt.getColumnModel().getColumn(4);                     
	            namecol4.setCellRenderer(renderer_right);
	            TableColumn namecol5 = jt.getColumnModel().getColumn(5);                     
	            namecol5.setCellRenderer(renderer_right);
	            TableColumn namecol6 = jt.getColumnModel().getColumn(6);                     
	            namecol6.setCellRenderer(renderer_right);
	            TableColumn namecol7 = jt.getColumnModel().getColumn(7);                     
	            namecol7.setCellRenderer(renderer_left);
	            TableColumn namecol8 = jt.getColumnModel().getColumn(8);                     
	            namecol8.setCellRenderer(renderer_left);
	            TableColumn namecol9 = jt.getColumnModel().getColumn(9);                     
	            namecol9.setCellRenderer(renderer_left);
	            

	          // dodjavanje pushbutton komponenti
		        
	            JButton JB_unos = new  dodaj_button();
	            JB_unos.setToolTipText("Unos novog računa ");
	            JB_unos.setBorderPainted(false); JB_unos.setMnemonic(KeyEvent.VK_U);

		        JButton JB_ispravak = new  ispravak_button(); 
				JB_ispravak.setToolTipText("Ispravak selektiranog računa");
		        JB_ispravak.setBorderPainted(false); JB_ispravak.setMnemonic(KeyEvent.VK_I);
	
		        JButton JB_ispravakG = new  glava_button(); 
				JB_ispravakG.setToolTipText("Ispravi glavu računa");
		        JB_ispravakG.setBorderPainted(false); JB_ispravakG.setMnemonic(KeyEvent.VK_G);

		        
		        JButton JB_help = new help_button(); 
	            JB_help.setToolTipText("pomoć");
	            JB_help.setBorderPainted(false); JB_help.setMnemonic(KeyEvent.VK_H);

	            JButton JB_trazi =  new trazi1_button();
				JB_trazi.setBorderPainted(false);JB_trazi.setMnemonic(KeyEvent.VK_T);
				JB_trazi.setToolTipText(Fun.Convert("Tra`i"));

		        JButton JB_zki = new info1_button(); 
		        JB_zki.setBorderPainted(false);JB_zki.setMnemonic(KeyEvent.VK_T);
				JB_zki.setToolTipText(Fun.Convert("Info, ZKI, JIR i ostalo..."));
				
		    	prt1 = new posprt_button();
		    	prt1.setBorderPainted(false); prt1.setToolTipText("Štampa na pos printer");
		    	prt2 = new posprt1_button();
		    	prt2.setBorderPainted(false); prt2.setToolTipText("Štampa R1 na pos printer");
				// Without a POS printer both POS buttons are hidden and disabled, but they are
				// still added to the button panel.
				if (w_dali_pos==0) 
				{
					prt1.setVisible(false);  prt1.setEnabled(false);
					prt2.setVisible(false);  prt2.setEnabled(false);
				} 

				prt3 = new stampa_button();
		    	prt3.setBorderPainted(false); prt3.setToolTipText("Štampa na A4 printer");
		    	prt4 = new stampa5_button();
		    	prt4.setBorderPainted(false); prt4.setToolTipText("Štampa R1 na A4 printer");


		    	JB_pocetak = new nazad_button();
		    	JB_pocetak.setBorderPainted(false); JB_pocetak.setToolTipText(Fun.Convert("Po~etak"));
		    	JB_nazad = new naprijed_button();
		    	JB_nazad.setBorderPainted(false);JB_nazad.setToolTipText(Fun.Convert("Nazad"));

		    	JButton JB_stampa = new JButton(Fun.Convert("R1"));
		    	JB_stampa.setMnemonic(KeyEvent.VK_1);
		    	JButton JB_stampar = new JButton(Fun.Convert("Račun"));
		    	JB_stampar.setMnemonic(KeyEvent.VK_R);
		    	JButton JB_stampa2 = new JButton(Fun.Convert("R1-A4"));
		    	JButton JB_stampar2 = new JButton(Fun.Convert("Račun-A4"));


		    	// A4 print: with a row selected, par[8] gets the invoice number from column 0 and
		    	// par[9] gets "2" when the ZKI column is not blank, "3" otherwise. A currency
		    	// column equal to "191" after trimming opens Mp41p01f_41, and any other value
		    	// opens Mp41p01f_41d. Example: ZKI filled and currency "191" opens Mp41p01f_41
		    	// with par[9] set to "2".
		    	prt3.addActionListener( new ActionListener()
			        {
						public void actionPerformed( ActionEvent event )
						{


							String[] par={"","","","","","","","","","","","","","","","","",""};
		            		par[0]=w_poduzece; 
		            		par[1]=w_nivo; 
		            		par[2]=w_skladiste; 
		            		par[3]=w_trgovina;
		            		par[4]=w_godina;
		            		par[5]=w_status;
							int yk = jt.getSelectedRow();													
							if (yk > -1) {		
								// This check runs outside the try block; rows of the "T" payment
								// type hold fixed text in the ZKI column and so always take this
								// branch.
								if ((jt.getValueAt(yk, 7).toString().trim()).compareTo("")!=0) // zki postoji
								{
					            	try {
					            		 par[6]= w_operater;
					            		 par[7]=w_trgovina;	// trgovina
					            		 par[8]=jt.getValueAt(yk, 0).toString(); // bf
					            		 par[9]="2" ;
					            		 
					            		 if ((jt.getValueAt(yk, 8).toString().trim()).compareTo("191")==0)
					            		   Mp41p01f_41.main(par); // prezentacija										            
					            		 else 	Mp41p01f_41d.main(par); // prezentacija strane valute										            
								    	 poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
					            	}
					       		   	catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
						}
								else	// zki ne postoji
								{
					            	try {
					            		 par[6]= w_operater;
					            		 par[7]=w_trgovina;	// trgovina
					            		 par[8]=jt.getValueAt(yk, 0).toString(); // bf
					            		 par[9]="3" ;
					            		 if ((jt.getValueAt(yk, 8).toString().trim()).compareTo("191")==0)			            		 
										    Mp41p01f_41.main(par); // prezentacija
					            		 else  Mp41p01f_41d.main(par); // prezentacija strane valute
								    	 poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
					            	}
					       		   	catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
									
								}
			            }	
			            else
			     	    {
								 poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj račun za štampu"));
			     	    }							
			    }
			     
		 });

			    // Works like the A4 button above, but opens Mp41p01f_31 or Mp41p01f_31d and sends
			    // par[9] as "1" when ZKI is present or "3" when it is not.
			    prt4.addActionListener( new ActionListener()
			        {
						public void actionPerformed( ActionEvent event )
						{
							String[] par={"","","","","","","","","","","","","","","","","",""};
		            		par[0]=w_poduzece; 
		            		par[1]=w_nivo; 
		            		par[2]=w_skladiste; 
		            		par[3]=w_trgovina;
		            		par[4]=w_godina;
		            		par[5]=w_status;
							int yk = jt.getSelectedRow();													
							if (yk > -1) {		
								if ((jt.getValueAt(yk, 7).toString().trim()).compareTo("")!=0) // zki postoji
								{
					            	try {	
                                             par[6]= w_operater;
		   		            		         par[7]=w_trgovina;	// trgovina
		   		            		         par[8]=jt.getValueAt(yk, 0).toString(); // bf
		   		            		         par[9]="1" ;
		   		            		 
		   		            		         if ((jt.getValueAt(yk, 8).toString().trim()).compareTo("191")==0)
		   		            		          Mp41p01f_31.main(par); // prezentacija
		   		            		         else 	Mp41p01f_31d.main(par); // prezentacija strane valute
										    
										     poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
					            		
					            	}
					       		   	catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
								
								}								
								else	// zki ne postoji
								{
									try {
							
					            		 par[6]= w_operater;
					            		 par[7]=w_trgovina;	// trgovina
					            		 par[8]=jt.getValueAt(yk, 0).toString(); // bf
					            		 par[9]="3" ;
				  		            		         if ((jt.getValueAt(yk, 8).toString().trim()).compareTo("191")==0)
				  		            		          Mp41p01f_31.main(par);  // prezentacija										            
				  		            		         else 	Mp41p01f_31d.main(par);  // prezentacija strane valute
									    poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
				            		
					            	}
					       		   	catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
								
								}
			            }	
			            else
			     	    {
								 poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj račun za štampu"));
			     	    }							
			    }
			     
		 });
			    	
		    // New invoice: the entry window opens only when Autorizacija accepts the array; on
		    // refusal Fun.Greska is called and nothing opens.
		    JB_unos.addActionListener( new ActionListener()
			        {
					public void actionPerformed( ActionEvent event )
				    {

		            	String[] par={"","","","","","","","",""};
		            	par[0]=w_poduzece; 
		            	par[1]=w_nivo; 
		            	par[2]=w_skladiste; 
		            	par[3]=w_trgovina;
		            	par[4]=w_godina;
		            	par[5]=w_status;
						par[6]="Mp41p01f_1";
					    try {	     
						  par[6]="Mp41p01f_1";
						  // Order matters: par[6] must hold the program name while authorization
						  // runs, and only afterwards is it replaced by the operator and par[7] by
						  // w_tipizda.
						  if (Autorizacija.Autorizacija(par))
						  {
							  par[6]= w_operater;
							  par[7]=w_tipizda;
							  Mp41p01f_1t.main(par,f1);	
						      poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
							  
						  }
						  else
						  Fun.Greska(null);
	            		}
		       		  catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
				    }
			 });
		    
			    // Edit: slots 8 to 10 carry the invoice number, the date text and the store, taken
			    // from columns 0, 1 and 5 of the selected row.
			    JB_ispravak.addActionListener( new ActionListener()
			        {
					public void actionPerformed( ActionEvent event )
				    {
                    int yk = jt.getSelectedRow();
					String[] par={"","","","","","","","","","",""};
	            		par[0]=w_poduzece; 
	            		par[1]=w_nivo; 
	            		par[2]=w_skladiste; 
	            		par[3]=w_trgovina;
	            		par[4]=w_godina;
	            		par[5]=w_status;
		          		par[6]="Mp41p01f_1";
					    
						try {
						    if (yk > -1) {

							  par[6]= w_operater;
							  par[7]=w_tipizda;
							  
				  		      par[8]=jt.getValueAt(yk, 0).toString(); // bf
				  		      par[9]=jt.getValueAt(yk, 1).toString(); // datum
							  par[10]=jt.getValueAt(yk, 5).toString(); // trgovina 
							  
							  // ucitaj Z
							int pom= Integer.parseInt(jt.getValueAt(yk, 6).toString());
		            		Fun.MyDebug("pom="+pom+"//"+blokada_nakon_z); 
							  // Z comes from column 6 as an int. Example: Z "3" with
							  // blokada_nakon_z 1 is refused, while Z "0" or a blokada of 0 opens
							  // the editor. Non-numeric Z text throws NumberFormatException before
							  // this test, which is caught and printed, and no window opens.
							  if (pom!=0 && blokada_nakon_z==1)
							  {
								  poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Ne možeš dirati račun nakon Z-obračuna !!"));
							  }
							  else
							  {															  
								  Mp41p01f_1t.main(par,f1);	
								  poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" ")); }
							  
							}
							else {
									 poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj račun za ispravak"));
							}
            		}
			       		 catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
				    }
		    });    
	    

			    // Info window: its slot layout differs from the edit window, with number, date and
			    // store in par[7] to par[9] and no w_tipizda.
			    JB_zki.addActionListener( new ActionListener()
		        {
				public void actionPerformed( ActionEvent event )
			    {
                int yk = jt.getSelectedRow();
				String[] par={"","","","","","","","","","",""};
            		par[0]=w_poduzece; 
            		par[1]=w_nivo; 
            		par[2]=w_skladiste; 
            		par[3]=w_trgovina;
            		par[4]=w_godina;
            		par[5]=w_status;
	          		par[6]="Mp41p01f_1";
				    
					try {
					    if (yk > -1) {

						  par[6]= w_operater;
						  par[7]=jt.getValueAt(yk, 0).toString(); // bf
			  		      par[8]=jt.getValueAt(yk, 1).toString(); // datum
			  		      par[9]=jt.getValueAt(yk, 5).toString(); // trgovina
			  		      Mp41p01f_ZKI.main(par);
						  poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));   
						}
						else {
								 poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj račun za pregled"));
						}
        		}
		       		 catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
			    }
		 });    
	    
		    
		    // Gathers the same slots as the edit button from the selected row, then only updates
		    // the status line.
		    JB_ispravakG.addActionListener( new ActionListener()
			        {
					public void actionPerformed( ActionEvent event )
				    {
                    int yk = jt.getSelectedRow();
					String[] par={"","","","","","","","","","",""};
	            		par[0]=w_poduzece; 
	            		par[1]=w_nivo; 
	            		par[2]=w_skladiste; 
	            		par[3]=w_trgovina;
	            		par[4]=w_godina;
	            		par[5]=w_status;
		          		par[6]="Mp41p01_2";
					    
						try {
						    if (yk > -1) {

							  par[6]= w_operater;
							  par[7]=w_tipizda;
				  		      par[8]=jt.getValueAt(yk, 0).toString(); // bf
				  		      par[9]=jt.getValueAt(yk, 1).toString(); // datum
							  par[10]=jt.getValueAt(yk, 5).toString(); // trgovina 
							  
							  Mp41p01ft.this.poruka.setForeground(Color.red);
							  Mp41p01ft.this.poruka.setText(Fun.Convert(" "));														  
							}
							else {
									Mp41p01ft.this.poruka.setForeground(Color.red);
								    Mp41p01ft.this.poruka.setText(Fun.Convert("Selektiraj račun za ispravak"));
							}
            		}
			       		 catch (Exception ep ) {ep.printStackTrace();  }			    		            		 
				    }
		    });    
	    
	   
		    // Next page: takes the invoice number in column 0 of row 199, the 200th and last row
		    // of a full page, and reloads only invoices with a lower brojfak. With fewer than 200
		    // rows shown, getValueAt throws, the error is printed and the grid stays unchanged.
		    JB_nazad.addActionListener( new ActionListener()
			        {
				    public void actionPerformed( ActionEvent event )
				    {
				      try {
		    	      sql_where=" and t1.brojfak < " + jt.getValueAt(199, 0).toString().trim();
			    	  pomrefresh();		
				      } 	
				      catch (Exception e) {
		    	      e.printStackTrace();}	
				      
				    }
			});    

		    // Clears the paging condition so the newest 200 invoices load again; sql_filter is
		    // kept.
		    JB_pocetak.addActionListener( new ActionListener()
		        {
			    public void actionPerformed( ActionEvent event )
			    {
			      try {
	    	      sql_where ="  " ;
		    	  pomrefresh();		
			      } 	
			      catch (Exception e) {
	    	      e.printStackTrace();}	
			      
			    }
		});    
		    
		    
		    // The search window receives the operator and this frame.
		    JB_trazi.addActionListener( new ActionListener()
	        {
			public void actionPerformed( ActionEvent event )
		    {
			String[] par={"","","","","","","","",""};
    		par[0]=w_poduzece; 
    		par[1]=w_nivo; 
    		par[2]=w_skladiste; 
    		par[3]=w_trgovina;
    		par[4]=w_godina;
    		par[5]=w_status;
      		par[6]="Mp41p01_3";
    		try {
				  par[6]= w_operater;
		    	  Mp41p01f_6t.main(par, f1);	
				  poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));   
				}
	   		 catch (Exception ep ) {ep.printStackTrace();  }		    		            		 
		    }
		 });    
		    
		    
			        		    
		    JB_help.addActionListener( new ActionListener()
			        {
					public void actionPerformed( ActionEvent event )
				    {
				   	  String[] ppp=new String[1];
				   	  // Example: when helpDirectory is missing from the options, the path becomes
				   	  // "N/A/Mp41p01ft.pdf".
				   	  ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				   	  try {  Fun.run(ppp);
				   	  } catch (Exception e) {e.printStackTrace();}  		          	  
				   	  
				   }
				  }); 

		    
		    // Message label to display message to the user
		    poruka = new JLabel("  ");
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		    // Panel holding the status label, placed between the grid and the button row.
		    JPanel por = new JPanel();
		    por.add(poruka, BorderLayout.CENTER);			    
		    
			 
	    // JPanel's default FlowLayout lines the buttons up in a row in the order they are added.
	    JPanel p = new JPanel(); 
	    p.add(JB_unos, BorderLayout.CENTER);
	    p.add(JB_ispravak, BorderLayout.CENTER);
	    p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		p.add(prt1, BorderLayout.CENTER);	    
		p.add(prt2, BorderLayout.CENTER);	    
		p.add(prt3, BorderLayout.CENTER);	    
		p.add(prt4, BorderLayout.CENTER);	    

		p.add(JB_pocetak, BorderLayout.CENTER);	    
		p.add(JB_nazad, BorderLayout.CENTER);	    

		      	        

		JPanel p1 = new JPanel();
		      
		// Final content pane; its children are placed by the constraint strings below.
		JPanel textControlsPane = new JPanel();

		      String[] constraints = new String[] {
		           "jsp.top=form.top+10",
		           "jsp.left=form.left",
		           "jsp.right=form.right",
		           "jsp.bottom=por.top-20",
		           "por.bottom=p.top-10",
		           "por.left=form.left",
		           "por.right=form.right",
		           "p.top=JB_zki.top",
		           "p.left=JB_zki.right",
		           "p.right=form.right",
		           "JB_zki.bottom=form.bottom-10",
		           "JB_zki.left=form.left"
		           
		      };
		      
		     // Each name in the constraint strings must match a name used in the add calls below.
		     // The table runs from the top down to 20 pixels above the status panel, the status
		     // panel sits 10 pixels above the button row, and JB_zki is anchored at the bottom
		     // left with the button row to its right.
		     XmFormLayout mfm = new XmFormLayout(constraints);     
		     mfm.setDebug(false);
		     textControlsPane.setLayout(mfm);
		     textControlsPane.setPreferredSize(new Dimension(300, 300));

		     textControlsPane.add("jsp", jsp);
		     textControlsPane.add("por", por);
		     textControlsPane.add("p", p);
		     textControlsPane.add("JB_zki", JB_zki);
		     // Replaces the content pane, so the earlier add to the default pane and its setBounds
		     // no longer shape the display.
		     setContentPane(textControlsPane);
 	}
	
	/**
	 * Builds the SQL from the current fields on every call and returns a Vector of row Vectors in
	 * header order; any exception is printed and the method returns null.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		Vector red=null;
		try {

			// Joins invoice heads, partners, invoice lines and payment types. The amount is the
			// sum over lines of kolizl times vpcije minus vrabat, grouped per invoice, and the
			// order by brojizd then datizd descending with limit 200 keeps the newest invoices.
			String sql= "select "
				+ "                      t1.brojizd  ,"
				+ "       t1.datizd   ,"
				+ "       sum( (t3.kolizl*t3.vpcije) - t3.vrabat  )  ,"
				+ "       t1.sifpart  ,"
				+ "       t1.zki      ,"
				+ "       t1.jir      ,"
				+ "       t1.sifval   ,"
				+ "       t2.nazpart1 ,"
				+ "       t1.brojfak  ,"
				+ "       t1.datfak   ,"
				+ "       t1.sifskla  ,"
				+ "       t1.broobr   ,"
				+ "       t1.obracpp  ,"
				+ "       t4.oznfis   " 
				+ "  from tizdgla_mp t1 ,"
				+ "tpartner t2 ,"
				+ "tizdsta_mp t3  ,"
				+ "tvrplac t4   "
				+ "  where   " 
				+ "   t1.poduzece = " + w_poduzece
				+" "
				
				+ "   and   t1.godizd   = " + w_godina
				+ "   and   t1.sifskla  = " + w_trgovina
				+ "   and   t1.poduzece = t3.poduzece"
				+ "   and   t1.godizd   = t3.godizd"
				+ "   and   t1.sifskla  = t3.sifskla"
				+ "   and   t1.brojizd  = t3.brojizd"
				+ "   and   t2.poduzece = " + w_poduzece
				+ "   and   t2.sifpart  = t1.sifpart "
				+ "   and   t4.poduzece = " + w_poduzece
				+ "   and   t4.sifplac = t1.obracpp "
				+ " " + sql_where + sql_filter
				+" group by t1.brojizd  ,"
				+"       t1.datizd   ,"
				+"       t1.zki      ,"
				+"       t1.jir      ,"
				+"       t1.sifpart  ,"
				+"       t2.nazpart1 ,"
				+"       t1.brojfak  ,"
				+"       t1.datfak   ,"
				+"       t1.sifskla  ,"
				+"       t1.sifval  ,"
				+"       t1.broobr  ,"
				+"       t1.obracpp , "
				+"       t4.oznfis   "

				
				+ " order by 1 desc,2 desc limit 200";//desc znaci od veceg, limit znaci uzmi zadnjih 200

          
          // Logs the full SQL text through Fun.MyDebug.
          Fun.MyDebug("--->"+sql);
		  Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql); 
 		  // With limit 200 in the query, the cap of 1000 is never the one that stops the loop.
 		  wbrojac=1000;
		  int i=0;
		  for (i= 0; i <wbrojac && rs.next(); i++) {
			// w_prvi is set only on the first row, while w_zadnji is overwritten on every row and
			// ends on the last one.
			if (i==0) { w_prvi=rs.getString("brojfak"); }
				  w_zadnji=rs.getString("brojfak");
				  red = new Vector();
		 		  red.add (rs.getString("brojfak"));
		 		  try 
		 		  {
		 		  // The text is cut by position as if shaped yyyy-MM-dd: characters 0 to 4 give
		 		  // the year, 5 to 7 the month, and 8 to the end the day, rebuilt as dd-MM-yyyy. A
		 		  // null or short value throws, and the current Date object is stored in its
		 		  // place.
		 		  String ddd=rs.getString("datfak");
		 		   String dday = ddd.substring(8);
		 		   String dmonth = ddd.substring(5,7);
		 		   String dyear = ddd.substring(0,4);
		 		   String novi_datum = dday+"-"+dmonth+"-"+dyear;    
		 		   red.add(novi_datum);
		 		  }
		 		  catch(Exception sqlf)
		 		  {
		 			  red.add((Date) new Date());
		 		  }
		 		 red.add(rs.getString("sifpart")); 		 		  
		 		 red.add(rs.getString("nazpart1"));
				  BigDecimal b =new BigDecimal(0);
				  // The summed amount is read as text into a BigDecimal and rounded half-up to two
				  // decimals, so 7.005 becomes 7.01 and 7.004 becomes 7.00. A null sum throws,
				  // which makes the whole method return null.
				  BigDecimal a = new BigDecimal (rs.getString(3));
		 		 b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
		 		 red.add(b);
		 		 red.add(rs.getString("sifskla"));
		 		 red.add(rs.getString("broobr"));
	 		     // For the "T" payment type the ZKI and JIR columns get fixed text instead of
	 		     // database values, so the renderer sees both as filled and paints the row green.
	 		     // A null oznfis throws, which makes the whole method return null.
	 		     if (rs.getString("oznfis").trim().compareTo("T")==0)
	 		       red.add("Transakcijski račun");
	 		     else	 		     
	 		       red.add(Fun.myGetString(rs,"zki"));
		 		 red.add(rs.getString("sifval")); 		 		  
	 		     if (rs.getString("oznfis").trim().compareTo("T")==0)
			 	  red.add("Transakcijski račun");
				  else	 		     
				  red.add(Fun.myGetString(rs,"jir"));		 		 
		 		 results.add(red);
		  } // for okruzujace
		  
          rs.close();
          stmt_read.close();

		  return results;
		} 			
		catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return null; }

		 
		
	}
	
	 /**
	  * Reruns the query with the current sql_where and sql_filter and installs the rows in _model.
	  * Because setDataVector rebuilds the columns and the table recreates its TableColumn objects,
	  * the widths and renderers are lost and are applied again below, mirroring the constructor.
	  */
	 public void pomrefresh() {
		    	Vector pom=getFileStats();
		    	_model.setDataVector(pom,vnames);
		    	jt.setModel(_model);
		    	
		    	 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
		    	    Enumeration enum1=jt.getColumnModel().getColumns();
		    	    while (enum1.hasMoreElements()) 
		          	    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 

			        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
			        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
			        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
			        jt.getColumnModel().getColumn(3).setPreferredWidth(283);
			        jt.getColumnModel().getColumn(4).setPreferredWidth(90);
			        jt.getColumnModel().getColumn(5).setPreferredWidth(90);
			        jt.getColumnModel().getColumn(6).setPreferredWidth(65);
			        jt.getColumnModel().getColumn(7).setPreferredWidth(245);
			        jt.getColumnModel().getColumn(8).setPreferredWidth(65);
			        jt.getColumnModel().getColumn(9).setPreferredWidth(245);
		        
			        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
					ColorDecimalRenderer decimal_right= new ColorDecimalRenderer(kune);
			     	decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);         


					ColorCellRenderer renderer_right= new ColorCellRenderer();              
		                renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);            

		                ColorCellRenderer renderer_center= new ColorCellRenderer();               
		                renderer_center.setHorizontalAlignment(SwingConstants.CENTER);            

		                ColorCellRenderer renderer_left= new ColorCellRenderer();              
		                renderer_left.setHorizontalAlignment(SwingConstants.LEFT);            


		            TableColumn namecol0 = jt.getColumnModel().getColumn(0);                     
		            namecol0.setCellRenderer(renderer_right);
		            TableColumn namecol1 = jt.getColumnModel().getColumn(1);                     
		            namecol1.setCellRenderer(renderer_right);
		            TableColumn namecol2 = jt.getColumnModel().getColumn(2);                     
		            namecol2.setCellRenderer(renderer_right);
		            TableColumn namecol3 = jt.getColumnModel().getColumn(3);                     
		            namecol3.setCellRenderer(renderer_left);
		            TableColumn namecol4 = jt.getColumnModel().getColumn(4);                     
		            namecol4.setCellRenderer(renderer_right);
		            TableColumn namecol5 = jt.getColumnModel().getColumn(5);                     
		            namecol5.setCellRenderer(renderer_right);
		            TableColumn namecol6 = jt.getColumnModel().getColumn(6);                     
		            namecol6.setCellRenderer(renderer_right);

		            TableColumn namecol7 = jt.getColumnModel().getColumn(7);                     
		            namecol7.setCellRenderer(renderer_left);
		            TableColumn namecol8 = jt.getColumnModel().getColumn(8);                     
		            namecol8.setCellRenderer(renderer_left);
		            TableColumn namecol9 = jt.getColumnModel().getColumn(9);                     
		            namecol9.setCellRenderer(renderer_left);
		            


		 }

	/**
	 * Returns the fixed window title.
	 */
	private String Koja_izdatnica()  {
	         return new String("FISKALNI Račun MP - Usluge");
	}

	/**
	 * Reads the tchk rows for this firm and program 'Mp41p01' ordered by their first three
	 * columns, and parses the fifth column of the first row into w_dali_pos. With no rows the
	 * value is unchanged, and non-numeric text throws, is printed and also leaves it unchanged;
	 * the method always returns true.
	 */
	private boolean read_chk()     {
		try {
			  
			String sql=  "select * from tchk where "
					+	"  poduzece     = " + w_poduzece+" "
					+   " and program  = 'Mp41p01' "
					+ " order by 1,2,3 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql); 

            if (rs.next()) {
            	
            	w_dali_pos=Integer.parseInt(rs.getString(5));
            }
			rs.next();	
          rs.close();
          stmt_read.close();

          }
			
	 	  catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	 	  return true;
	 }

	/**
	 * Right-aligned number renderer; setValue casts to Double, so any non-null value of another
	 * type throws ClassCastException.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
    	
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
        DecimalRenderer(String pattern)  {
        	this(new DecimalFormat(pattern));
        }
        
		DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);  
        }

        public void setValue(Object value) {
        	
        	   setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

        	    
    /**
     * Date renderer that formats as dd.MM.yyyy and, because it extends ColorCellRenderer, also
     * gets the ZKI/JIR row tint.
     */
    class DateRenderer extends ColorCellRenderer   {
 
    	private static final long serialVersionUID = 1L;
    	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
 
    	public DateRenderer() { super(); }
 
    	public void setValue(Object value) {
    		
    		// If formatter is null it falls back to the default locale date format.
    		// DateFormat.format accepts a Date or a Number, and other values raise
    		// IllegalArgumentException.
    		if (formatter==null) {
    			formatter = DateFormat.getDateInstance();
    			setHorizontalAlignment(SwingConstants.RIGHT);  
    		}
    		setText((value==null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);  
    	}
    }
    
    /**
     * Colors a cell by the state of its row: pale green when ZKI and JIR are both non-blank, pale
     * pink otherwise, and a light cyan-green when the row is selected. The same logic runs in
     * every column that uses it, so the whole row shares one color.
     */
    class ColorCellRenderer extends  DefaultTableCellRenderer {
	
		  private static final long serialVersionUID = 1L;
 
		  public ColorCellRenderer() { super(); }
	
		  public Component getTableCellRendererComponent(
				  JTable table,Object value,boolean isSelected,
				  boolean hasFocus,int row,int column) {
			  Component pt=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

				String zki="";
			    // convertColumnIndexToView maps model columns 7 and 9 to their current view
			    // positions, because getValueAt takes view indexes, so the tint still follows ZKI
			    // and JIR if the user drags columns around.
			    zki=(String) table.getValueAt(row,table.convertColumnIndexToView(7));  // preracunano indeksom pogleda
				  String jir="";
				  jir=(String) table.getValueAt(row,table.convertColumnIndexToView(9));  // preracunano indeksom pogleda
			    
			    try {
			    
		          // Example: ZKI filled but JIR blank gives pink. A null in either column makes
		          // trim throw, and the catch also paints pink.
		          if (zki.trim().compareTo("") !=0 && jir.trim().compareTo("")!=0)
		        	  super.setBackground(new Color(224,240,224));
		          else 
		        	  super.setBackground(new Color(240,224,224));
			    }
			    catch (Exception e)
			    {
		        	  super.setBackground(new Color(240,224,224));
			    }

			    
			    // Set after the super call, so this color replaces the table's normal selection
			    // background.
			    if(isSelected)
				super.setBackground(new Color(221,255,242));
			    return pt;
		  }

	}

    /**
     * Formats Double values with the given pattern; with "##,###,##0.00", 1234.5 becomes 1,234.50
     * using the default locale's symbols. Any other type is shown through toString, so a
     * BigDecimal appears as its own text.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {

    	private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
 
        ColorDecimalRenderer(String pattern) {this(new DecimalFormat(pattern)); }
 
	    ColorDecimalRenderer(DecimalFormat formatter) {
            super();
            this.formatter=formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);  
	    }
 
	    public void setValue(Object value) {
	    	
            if (value==null)   setText(""); 
            else {
                 if (value instanceof Double) setText((formatter.format(((Double)value).doubleValue())));
                 else setText(value.toString());
            }
        }
    }
    
    
	/**
	 * Passes the arguments straight to the constructor; any exception there is printed along with
	 * "Error in main", and no window is shown.
	 */
	public static void main(String[] args){
	        
	    try {
	    	
	    	Mp41p01ft tf = new Mp41p01ft(args);
	        tf.setVisible(true);
	        
	    }
	    catch(Exception e) {
	        e.printStackTrace();
	        System.out.println("Error in main");
	    }

	  }

}
