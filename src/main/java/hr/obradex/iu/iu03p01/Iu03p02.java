/*
 * Shows a paged, read-only table of invoices together with the payment records they are linked to,
 * and lets an authorized user add, edit, delete, print, search and open archived documents for
 * them. The constructor reads settings and opens one JDBC connection, which every query and delete
 * on this frame shares until the window closes. getFileStats builds the rows from sql_where and
 * sql_limit, and pomrefresh puts them back into the table. The Nazad and Početak buttons page by
 * rewriting sql_where before a refresh. Each action first passes a parameter array with a
 * permission key to Autorizacija and then hands the same array to another screen's main.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Each instance keeps its own connection and paging state, so two open windows page and filter
 * independently.
 */
public class Iu03p02 extends MyJFrame {

private static final long serialVersionUID = 1L;

	String w_prghelp     = "Iu03p02";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf    = "";
	String acrobatpath   = "";
	String pdfDirectory  = "";
	
	String dbDriver   = "";
	String dbUrl      = "";
	String dbUser     = "";
	String dbPassword = "";
	
	/**
	 * Shared by getFileStats, brisi_fakturu and the delete transaction; it stays null if the
	 * connection attempt in the constructor fails.
	 */
	Connection con;
	/**
	 * Set by getFileStats from the count query, and the upper bound on how many rows the read loop
	 * copies.
	 */
	int wbrojac = 0;
	
    protected  JLabel       poruka;

    /**
     * Extra SQL appended after the fixed join conditions in both queries, so any text stored here
     * must begin with " and". Paging and Početak rewrite it, and closing the window resets it.
     */
    String sql_where = " ";
    String sql_limit = " ";
    /**
     * Page size taken from the sql_limit setting; 0 means no limit clause at all.
     */
    int w_limit = 0;
    
    String  w_poduzece      = "0";
    String  w_nivo          = "0";  
    String  w_skladiste     = "0";
    String  w_trgovina      = "0";
    String  w_godina        = "0";
    String  w_status        = "0";
    String  w_operater      = ""; 
    
    /**
     * Refers to this frame, because inside the anonymous listeners "this" would be the listener
     * instead.
     */
    Iu03p02 f1;

    JTable                  jt;
    Vector                  vnames;
    /**
     * Only pomrefresh fills this model; the constructor builds its table from its own model.
     */
    DefaultTableModel       _model = new DefaultTableModel();

    /**
     * First and last redbru values of the most recent load, written by getFileStats on every row.
     */
    String  w_prvi         = "";
    String  w_zadnji       = "";

    DecimalFormat kune;
    
	/**
	 * Expects at least seven arguments, in the order company, level, warehouse, shop, year,
	 * status, operator. With fewer, indexing args throws out of the constructor and main prints
	 * the error.
	 */
	public Iu03p02(String[] args) {
		super.setTitle("Direktni troškovi");

		setLocation(110,100);
		setSize(1024,768);
		f1 = this; 

        // Closing the window closes the shared connection, and any error from that is ignored.
        // sql_where is reset so a later load on this object starts from the first page.
        addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
				try { con.close(); } catch (Exception e1) {}
				sql_where = " ";
	        }
	    });
 	    
        w_poduzece  = args[0];
	    w_nivo      = args[1];
	    w_skladiste = args[2];
  	    w_trgovina  = args[3];
	    w_godina    = args[4];
	    w_status    = args[5];
	    w_operater  = args[6];
	    
	    // Settings must be loaded before the option lookups below. A failure here is only printed,
	    // which leaves every option at its "" default.
	    try {IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace(); }
	    
	    helpDirectory    = IniXml.opcije.get("helpDirectory"   ,"");
	    databaseDirectory= IniXml.opcije.get("databaseDirectory","");
	    pdfDirectory     = IniXml.opcije.get("pdfDirectory"    ,"");
		acrobatpath      = IniXml.opcije.get("acrobatpath"     ,"");
	    
	    dbDriver         = IniXml.opcije.get("dbDriver"    ,"");
		dbUrl            = IniXml.opcije.get("dbUrl"       ,"");
		dbUser           = IniXml.opcije.get("dbUser"      ,"");
		dbPassword       = IniXml.opcije.get("dbPassword"  ,"");
	    
		// A failed driver load or connection is only printed, so con stays null. getFileStats then
		// fails and returns null, and the table opens empty.
		try {
			String databaseDriverName     = dbDriver;
	    	Class.forName(databaseDriverName).newInstance();
	    	
	    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    } catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		
		// A missing or non-numeric value gives 0 and no limit. A value of 50, for example, gives
		// sql_limit " limit 50".
		try { w_limit  = Integer.parseInt(IniXml.opcije.get("sql_limit","0")); } catch(Exception sqle) { w_limit = 0; }
        if (w_limit > 0) sql_limit = " limit " + w_limit;            
	    
		// Runs the first query before the table exists, with sql_where still " ", so the first
		// screen shows the newest invoices.
		Vector stats = getFileStats();
 
		// The order of the header names must match the order in which getFileStats adds values to
		// each row, because the table pairs them by position.
		vnames  = new Vector();
		vnames.add("Godina");
		vnames.add("Redni");
		vnames.add("Partner");
		vnames.add("Naziv partnera");
		vnames.add("Investicija");
		vnames.add("Naziv investicije");
		vnames.add("Broj izvoda");
		vnames.add("Datum ");
		vnames.add("Iznos ");
		
		// Overriding isCellEditable keeps every cell read-only, so the table can only be used to
		// select rows.
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
		   	return false;
		   }
		};

		// With automatic resizing off, the preferred widths below are the actual widths and the
		// table scrolls sideways. The nine widths add up to 1005 pixels.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		
		getContentPane().setBounds(75,90,800,800);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
    
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(75);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(200);
		jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);

		// The same header renderer, font, widths and alignments are applied again in pomrefresh,
		// because replacing the data there rebuilds the columns.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while(enum1.hasMoreElements()) ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);           
      
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
        // Codes and numbers are right-aligned, names are left-aligned, and year, number, statement
        // and date are centered.
        TableColumn namecol0     = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_center);
        TableColumn namecol1     = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_center);
        TableColumn namecol2     = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol3     = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);
        TableColumn namecol4     = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_right);
        TableColumn namecol5     = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_left);
        TableColumn namecol6     = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_center);
        TableColumn namecol7     = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_center);
        TableColumn namecol8     = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(renderer_right);

  	    // Labels go through Fun.Convert before display; the mnemonics give Alt shortcuts to every
  	    // button except Početak and Nazad.
  	    JButton JB_dodavanje = new JButton("Dodavanje"); JB_dodavanje.setMnemonic(KeyEvent.VK_D);
  	    JButton JB_ispravak  = new JButton("Ispravak");  JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisanje  = new JButton("Brisanje");  JB_brisanje.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa    = new JButton(Fun.Convert("[tampa")); JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_trazi     = new JButton(Fun.Convert("Tra`i")); JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres    = new JButton(Fun.Convert("Osvije`i")); JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help      = new JButton(Fun.Convert("Pomo}")); JB_help.setMnemonic(KeyEvent.VK_H);
        JButton JB_arhiva    = new JButton(Fun.Convert("Arhiva dokumenata")); JB_arhiva.setMnemonic(KeyEvent.VK_A);
        JButton JB_pocetak   = new JButton(Fun.Convert("Po~etak"));
        JButton JB_nazad     = new JButton(Fun.Convert("Nazad"));

	    JB_nazad.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
	        { try {
			          // page back: limit the list to invoices after the last visible row (year, then invoice number)
			          int  rpos   = sql_where.indexOf(" and (t1.godina < "); 
				      // Cuts off the previous paging clause and everything after it, so repeated
				      // clicks replace the condition instead of piling it up. rpos is above 0
				      // because sql_where begins with a space.
				      if (rpos > 0) sql_where = sql_where.substring(0,rpos);
				      // Reads the year and number of row w_limit-1, the last row of a full page.
				      // If w_limit is 0 or the page has fewer rows, getValueAt throws, the empty
				      // catch swallows it, and nothing changes. Example: last row year 2023,
				      // number 15 appends " and (t1.godina < 2023 or (t1.godina = 2023 and
				      // t1.redbru < 15))", which with the descending order gives the next older
				      // page.
				      int zgod = Integer.parseInt(jt.getValueAt(w_limit-1,0).toString().trim());
	                  sql_where = sql_where + " and (t1.godina < " + zgod + " or (t1.godina = " + zgod + " and t1.redbru < " + jt.getValueAt(w_limit-1,1).toString().trim() + "))";
				      pomrefresh();
	              } catch(Exception e) { }		      
	        }
	    } );  

	    JB_pocetak.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
	        { try {
	                  // Removes every extra condition, paging or otherwise, so the refresh returns
	                  // to the newest rows.
	                  sql_where = "  ";
				      pomrefresh();
	              } catch(Exception e) {  e.printStackTrace(); }		      
	        }
	    } );  
	    
	    JB_dodavanje.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
	            { String par[] = {"","","","","","","","","",""};
			      par[0] = w_poduzece;
	              par[1] = w_nivo;        
		          par[2] = w_skladiste;   
		          par[3] = w_trgovina;   
		          par[4] = w_godina;   
		          par[5] = w_status;
		          par[6] = "Iu03p02_1";
		          if ( Autorizacija.Autorizacija(par))
			         {try { 
			        	   par[6] = w_operater;
					       par[7] = "";
 					       par[8] = "";
					       // par[7] and par[8] stay empty and par[9] is "0" for a new entry; the
					       // edit action sends year, number and "1" in the same places.
					       par[9] = "0"; 
					       Iu03p02_1.main(par);
				           // The message label is cleared after each action. The label is created
				           // later in this constructor, but always before any button can be
				           // clicked.
				           poruka.setForeground(Color.red);    poruka.setText(Fun.Convert(" "));
				          } catch(Exception ep) { ep.printStackTrace(); }
			         }
			      else
			         { Greska();
			         }		      
	            }
	    } );
	    
	    JB_ispravak.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
	        { int yk = jt.getSelectedRow();
		      String par[] = {"","","","","","","","","",""};
		      par[0] = w_poduzece;
              par[1] = w_nivo;        
	          par[2] = w_skladiste;   
	          par[3] = w_trgovina;   
	          par[4] = w_godina;   
	          par[5] = w_status;
	          par[6] = "Iu03p02_2";
              if ( Autorizacija.Autorizacija(par))
		         {try { if (yk > -1) {
                           par[6] = w_operater;
					       // convertColumnIndexToView turns model column 0 (year) and 1 (number)
					       // into view positions, so the right values are read even if the user
					       // drags columns into a new order.
					       par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
					       par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString();
 					       par[9] = "1";                           
    			           Iu03p02_1.main(par);
				           poruka.setForeground(Color.red);    poruka.setText(Fun.Convert(" "));
			              } else
				          { 
			    	        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
		  	              }
		              } catch(Exception ep) { ep.printStackTrace(); }
		         }
		      else
		         { Greska();
		         }		      
		    }
	    } );
	    
	    
	    JB_brisanje.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
	        { int yk = jt.getSelectedRow();
		      String par[] = {"","","","","","","","","",""};
		      par[0] = w_poduzece;
              par[1] = w_nivo;        
	          par[2] = w_skladiste;   
	          par[3] = w_trgovina;   
	          par[4] = w_godina;   
	          par[5] = w_status;
	          par[6] = "Iu03p01_2";
		      if ( Autorizacija.Autorizacija(par))
			     {try {  if (yk > -1) {
				              // Both values must parse as integers; a failure reaches the outer
				              // catch and is only printed.
				              int redbru = Integer.parseInt (jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString());
					          int godina = Integer.parseInt (jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString());
                              
					          if (Fun.DaNeDialog(null,"Želite li stvarno brisati fakturu " + redbru + " iz " + godina + ". godine ?")) {
                                  try {
							          // Auto-commit is turned off so that both deletes in
							          // brisi_fakturu commit or roll back together.
							          con.setAutoCommit(false);
                                      // brisi_fakturu catches its own SQL errors and returns
                                      // false. Throwing here turns that result into the rollback
                                      // path below.
                                      if (!brisi_fakturu(redbru,godina)) throw new Exception(" Greska kod brisanja  !!");
                                      con.commit();
	                                  // The table is reloaded only after a successful commit.
	                                  pomrefresh();
							      }catch (Exception sqle) {
		                              try { con.rollback();
			                                con.setAutoCommit(true);
			                                System.out.println("rollback");
		                                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
		                              }catch(Exception e) {}
		                          }
					              // Auto-commit is restored on both paths; the rollback path has
					              // already done so, and repeating it does no harm.
					              try { con.setAutoCommit(true); } catch(Exception e) { }
					          }
                              poruka.setForeground(Color.red);    poruka.setText(Fun.Convert(" "));
			              } else
				          { poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
		  	              }				      
				     } catch(Exception ep) { ep.printStackTrace(); }
			     }
			  else
			     { Greska();
			     }
	        }
	    } );
	      
	    JB_stampa.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )

	            { String par[] = {"","","","","","",""};
			      par[0] = w_poduzece;
	              par[1] = w_nivo;        
		          par[2] = w_skladiste;   
		          par[3] = w_trgovina;   
		          par[4] = w_godina;   
		          par[5] = w_status;
		          par[6] = "Iu03p02_5";
		          if ( Autorizacija.Autorizacija(par))
			         {try { 
		                    Iu03p02_5.main(par);
				            poruka.setForeground(Color.red);    poruka.setText(Fun.Convert(" "));
				          } catch(Exception ep) {ep.printStackTrace(); }
			         }
			      else
			         { Greska();
			         }		      

	            }
	    } );
	    
	    JB_trazi.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
		        { String par[]={"","","","","","",""};
			      par[0] = w_poduzece;
		          par[1] = w_nivo;        
		          par[2] = w_skladiste;   
		          par[3] = w_trgovina;   
		          par[4] = w_godina;   
		          par[5] = w_status;
		          par[6] = "Iu03p02_6";
		          if ( Autorizacija.Autorizacija(par))
			         {try { 
		                    // Iu03p02_6 also receives this frame.
		                    Iu03p02_6.main(par,f1);
				            poruka.setForeground(Color.red);    poruka.setText(Fun.Convert(" "));
				          } catch(Exception ep) { ep.printStackTrace(); }
			         }
			      else
			         { Greska();
			         }		      

	        }

	    } );
	    
	    JB_refres.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
	        { pomrefresh();
	        }
	    } );
	    
	    JB_help.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
           { String ppp[] = new String[1];
                  // The help file is helpDirectory followed by "/Iu03p02.pdf", and Fun.run
                  // receives it as a one-element argument array.
                  ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
		  try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}
           }
  	    } );

	    JB_arhiva.addActionListener(new ActionListener()
	    { public void actionPerformed( ActionEvent A )
	        { int yk = jt.getSelectedRow();
		      String par[] = {"","","","","","","","","",""};
		      par[0] = w_poduzece;
              par[1] = w_nivo;        
	          par[2] = w_skladiste;   
	          par[3] = w_trgovina;   
	          par[4] = w_godina;   
	          par[5] = w_status;
	          // Document viewing uses the same permission key as editing.
	          par[6] = "Iu03p02_2";
              if ( Autorizacija.Autorizacija(par))
		         {try { if (yk > -1) {
                           par[6] = w_operater;
					       // par[8] is the invoice number and par[9] is model column 3, the
					       // partner name, read through convertColumnIndexToView.
					       par[7] = "460";
					       par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString();
 					       par[9] = jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();                           
    			           Do02p01.main(par);
			              } else
				          { 
			    	        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
		  	              }
		              } catch(Exception ep) { ep.printStackTrace(); }
		         }
		      else
		         { 
		    	   // Unlike the other actions, a refusal here is shown in the message label, with
		    	   // no error dialog.
		    	   poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
		         }		      
		    }
	    } );
	    
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel p1 = new JPanel(); p1.add(poruka, BorderLayout.CENTER);
	        
        // FlowLayout is the default layout of a JPanel and ignores the BorderLayout.CENTER
        // constraint, so the buttons sit in one centered row.
        JPanel p = new JPanel(); p.add(JB_dodavanje,BorderLayout.CENTER);
                                 p.add(JB_ispravak,BorderLayout.CENTER);
                                 p.add(JB_brisanje,BorderLayout.CENTER);
                                 p.add(JB_stampa,BorderLayout.CENTER);
                                 p.add(JB_arhiva,BorderLayout.CENTER);
                                 p.add(JB_trazi,BorderLayout.CENTER);
                                 p.add(JB_refres,BorderLayout.CENTER);
                                 p.add(JB_help,   BorderLayout.CENTER);

        JPanel p2 = new JPanel(); p2.add(JB_pocetak,BorderLayout.CENTER); 
                                  p2.add(JB_nazad, BorderLayout.CENTER);

        JB_dodavanje.setFocusPainted(false);
        JB_ispravak.setFocusPainted(false);
        JB_brisanje.setFocusPainted(false);
        JB_trazi.setFocusPainted(false); 
        JB_refres.setFocusPainted(false);
        JB_help.setFocusPainted(false);
        JB_pocetak.setFocusPainted(false);
        JB_nazad.setFocusPainted(false);
        JB_arhiva.setFocusPainted(false);

        JPanel p3 = new JPanel();
        BorderLayout border = new BorderLayout();
        p3.setLayout(border);
        // Swing lets a component have only one parent, so adding p to textControlsPane below takes
        // it out of p3, and p3 keeps only the paging buttons.
        p3.add(p, BorderLayout.NORTH); 
        p3.add(p2, BorderLayout.SOUTH);
        
        JPanel textControlsPane = new JPanel();
        // The table fills the form down to 100 pixels above the bottom edge. Under it, 3 pixels
        // apart, come the message, the action buttons and then the paging panel.
        String constraints[] = { "jsp.left=form.left",    "jsp.right=form.right",    "jsp.top=form.top","jsp.bottom=form.bottom-100", 
                                 "p1.left=form.left",     "p1.right=form.right",     "p1.top=jsp.bottom+3",
				                 "p.left=form.left",      "p.right=form.right",      "p.top=p1.bottom+3",
				                 "p3.left=form.left",     "p3.right=form.right",     "p3.top=p.bottom"};
        XmFormLayout mfm = new XmFormLayout(constraints);
		
        textControlsPane.setLayout(mfm);
        textControlsPane.add("jsp",            jsp);
	    textControlsPane.add("p1",             p1);
	    textControlsPane.add("p",              p);
	    textControlsPane.add("p3",             p3);

	    // Replacing the content pane drops the earlier BorderLayout placement of jsp, which has
	    // already moved to textControlsPane.
	    setContentPane(textControlsPane);

	    Fun.center(this);
	
    }

    /**
     * Returns a Vector of nine-string row Vectors ordered as in vnames, newest year first and then
     * highest number first, or null on any error. The DISTINCT removes duplicate rows produced by
     * the join with the payment-record table.
     */
    public Vector getFileStats() {
	    try {
             // The fixed conditions keep only investment invoices (investicija = 1) that are
             // linked to a payment record with dirtros = 1 and oznaka = 2, for the company given
             // by w_poduzece. sql_where comes before ORDER BY and sql_limit comes last.
             String sql = "select distinct t1.godina   , " +
                          "                t1.redbru   , " +
                          "                t1.datfak   , " +
                          "                t1.sifpart  , " +
                          "                t1.opis 	 , " +
                          "                t1.iznos  , " +
                          "                trim(t2.nazpart1) as nazpart1, " +
                          "                t1.sifrai   , " +
                          "                trim(t3.nazivi) as nazivi    , " +
                          "                t1.sifugo  , " +
                          "                t4.broizv  " +
                          "from  i_tufainv  t1, " +
                          "      tpartner   t2, " +
                          "      i_tinvest  t3, " +
                          "      i_tufaizvor t4 " +
                          "where t1.poduzece    = " + w_poduzece + "   " +
                          "and t1.investicija = 1 " +
                          "and t4.dirtros     = 1 " +
                          "and t4.oznaka      = 2 " +
                          "and t1.poduzece    = t2.poduzece " +
                          "and t1.sifpart     = t2.sifpart " +
                          "and t1.poduzece    = t3.poduzece " +
                          "and t1.sifrai      = t3.sifrai " +
                          "and t1.poduzece    = t4.poduzece " +
                          "and t1.godina      = t4.godina " +
                          "and t1.redbru      = t4.redbru " +  
                          sql_where +
                          " order by t1.godina desc, t1.redbru desc " + sql_limit;
  
  	        // Counts the same distinct rows with the limit inside the subquery. The count
  	        // therefore never exceeds the page size, and the read loop below can use it as its
  	        // stop value.
  	        String sql_count = " select count(*) from " +
                               "(select  distinct t1.godina,t1.redbru,t1.datfak,t1.sifpart,t1.opis,t1.iznos, " +
                               "          trim(t2.nazpart1) as nazpart1,t1.sifrai,trim(t3.nazivi) as nazivi,t1.sifugo,t4.broizv " +
                               "     from  i_tufainv  t1, " +
                               "           tpartner   t2, " +
                               "           i_tinvest  t3 , " +
                               "           i_tufaizvor t4 " +
                               " where t1.poduzece    = " + w_poduzece + "             " +
                               " and t1.investicija = 1             " +
                               " and t1.poduzece    = t2.poduzece   " +
                               " and t1.sifpart     = t2.sifpart    " +
                               " and t1.poduzece    = t3.poduzece   " +
                               " and t4.dirtros     = 1             " +
                               " and t4.oznaka      = 2             " +
                               " and t1.sifrai      = t3.sifrai     " +
                               " and t1.poduzece    = t4.poduzece " + 
                               " and t1.godina      = t4.godina " + 
     	  	      			   " and t1.redbru      = t4.redbru " + 
                               sql_where +
                               sql_limit + ") as zbroj";

    		Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);

		    Statement stmt_count = con.createStatement();
		    ResultSet rs1 = stmt_count.executeQuery(sql_count);

		    // The count query always returns exactly one row, so next() is called without checking
		    // its result.
		    rs1.next(); wbrojac = rs1.getInt(1);
		    rs1.close();
		    stmt_count.close();
		
		    Vector results = new Vector();
		    Vector red = null;
		  
		    int i=0;
		    // Stops at whichever comes first, the counted rows or the end of the result set.
		    for (i=0; i < wbrojac && rs.next(); i++) {
		        red = new Vector();
		        if (i == 0) w_prvi    = rs.getString("redbru");
                w_zadnji = rs.getString("redbru");
		   		red.add(rs.getString("godina"));
		   		red.add(rs.getString("redbru"));
 		   		red.add(rs.getString("sifpart"));
 		   		red.add(rs.getString("nazpart1"));
 		   		red.add(rs.getString("sifrai"));
 		   		red.add(rs.getString("nazivi"));
 		   		// The statement number is read through Fun.myGetInt rather than rs.getString like
 		   		// the other columns.
 		   		red.add(Fun.myGetInt(rs,"broizv"));
 		   		// A date that cannot be read or formatted becomes an empty cell, so one bad row
 		   		// does not stop the load.
 		   		try { red.add(Fun.FormatDate(rs.getDate("datfak"))); } catch(Exception sqlf) {red.add("");}
 		   		// The pattern "###,###,##0.00" gives two decimals and groups every three digits.
 		   		red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"iznos"),"###,###,##0.00"));
                results.add(red);
		    }
		    
            rs.close();
            stmt_read.close();
        	return (results);
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			// Returning null leaves the caller with an empty table, because DefaultTableModel
			// treats null data as no rows.
			return null;
        }		
    }
  
    public void pomrefresh() {
  
		  String par[] = {"","","","","","",""};
		  par[0] = w_poduzece;
	      par[1] = w_nivo;        
          par[2] = w_skladiste;   
          par[3] = w_trgovina;   
          par[4] = w_godina;   
          par[5] = w_status;
          par[6] = w_operater;

          // Replaces all rows at once; the whole table is rebuilt each time, with no incremental
          // update.
          Vector pom =getFileStats();
          _model.setDataVector(pom,vnames);       
		  // After the data vector changes, JTable recreates its columns from the model, which
		  // resets widths and renderers; the lines below set them again.
		  jt.setModel(_model);

          Font pomfont = new Font("Dialog", Font.BOLD, 15);
          jt.getTableHeader().setFont(pomfont);

		  jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(75);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		  jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		  jt.getColumnModel().getColumn(5).setPreferredWidth(200);
		  jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(8).setPreferredWidth(100);

		  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
          Enumeration enum1 = jt.getColumnModel().getColumns();
          while(enum1.hasMoreElements()) ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);           
      
          DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
          renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
          DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
          renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
          DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
          renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
          TableColumn namecol0     = jt.getColumnModel().getColumn(0);
          namecol0.setCellRenderer(renderer_center);
          TableColumn namecol1     = jt.getColumnModel().getColumn(1);
          namecol1.setCellRenderer(renderer_center);
          TableColumn namecol2     = jt.getColumnModel().getColumn(2);
          namecol2.setCellRenderer(renderer_right);
          TableColumn namecol3     = jt.getColumnModel().getColumn(3);
          namecol3.setCellRenderer(renderer_left);
          TableColumn namecol4     = jt.getColumnModel().getColumn(4);
          namecol4.setCellRenderer(renderer_right);
          TableColumn namecol5     = jt.getColumnModel().getColumn(5);
          namecol5.setCellRenderer(renderer_left);
          TableColumn namecol6     = jt.getColumnModel().getColumn(6);
          namecol6.setCellRenderer(renderer_center);
          TableColumn namecol7     = jt.getColumnModel().getColumn(7);
          namecol7.setCellRenderer(renderer_center);
          TableColumn namecol8     = jt.getColumnModel().getColumn(8);
          namecol8.setCellRenderer(renderer_right);
          
        // A refresh also clears any leftover message.
        poruka.setForeground(Color.red);    poruka.setText(Fun.Convert(" "));

    }

  /**
   * Deletes one invoice and its payment records with dirtros = 1, limited to the current company,
   * the organisational unit given by w_skladiste, the year and the number. It returns false on any
   * exception so the caller can roll back. It neither commits nor changes auto-commit; the caller
   * owns the transaction.
   */
  private boolean brisi_fakturu(int redbru,int godina) {
	    try {
	    	String sqlstr = "";
            Statement st = con.createStatement();

            sqlstr = "delete from i_tufainv " +
                     "  where poduzece =      " + w_poduzece +
                     "   and oj       =      " + w_skladiste + 
            		 "   and godina   =      " + godina + 
            		 "   and redbru   =      " + redbru;

            // The update counts are not checked, so a delete that matches no rows still returns
            // true.
            st.executeUpdate(sqlstr);

            sqlstr = "delete from i_tufaizvor " +
                     "  where poduzece =      " + w_poduzece +
                     "   and oj       =      " + w_skladiste +
                     "   and dirtros  =    1 " + 
            		 "   and godina   =      " + godina + 
            		 "   and redbru   =      " + redbru;

            st.executeUpdate(sqlstr);

    		st.close();
    		return true;
	    } catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return false;
		}
  }
  
  /**
   * Plays the look-and-feel error feedback, usually a beep, and then shows the not-authorized
   * dialog over this frame.
   */
  private void Greska() {
	  UIManager.getLookAndFeel().provideErrorFeedback(f1);
	  Fun.ErrDialog(f1,Fun.Convert("Niste autorizirani."));
  }
  
  /**
   * Starting point for this screen. Any exception while building the frame is printed, and no
   * window appears.
   */
  public static void main(String[] args) {
	try { 
		    Iu03p02 tf = new Iu03p02(args);
		    tf.setVisible(true);
	    	} catch(Exception e) { e.printStackTrace(); System.out.println("Error in main");}
  }
  
}
