/*
 * Swing form for keeping one partner's rows in the f_tkpref table: the operator picks a partner,
 * sees that partner's rows (joined with service names from f_tsprave) in a fixed-size read-only
 * table, and adds, edits or deletes one row at a time. Focus entering the date field validates the
 * partner and loads its rows through citaj_podatke, which also locks the partner field. Ispravak
 * copies the selected row into the inputs via citaj_stavku and sets w_ispravak to 1, so the next
 * OK updates instead of inserting. OK and Brisanje wrap ins_data or brisi_stavku in a
 * commit-or-rollback on con, and every database method refetches con from IniXml.getConnection()
 * into that shared field. w_broj_stavke and w_ispravak are shared state that the load, edit, clear
 * and delete paths overwrite, so call order decides what they hold.
 */
package hr.obradex.ft.ft08p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The interface's own actionPerformed is left empty; each button gets its own anonymous listener
 * in the constructor, and those listeners drive all database work.
 */
public class Ft08p01_1 extends MyJFrame 
      implements ActionListener   {

    private static final long serialVersionUID = 1L;
	/**
	 * The help button builds its file path from this value as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Ft08p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
    /**
     * Replaced in the constructor by the configured "dateFormat" option and used as the pattern of
     * w_datum. ins_stavka and upd_stavka cut the field text at fixed positions, so the pattern
     * must yield a two-digit day, one separator, a two-digit month, one separator, then the year.
     */
    String dateFormat = "";
    public Connection con;
         
	/**
	 * The p_ values come positionally from the constructor's args. p_poduzece is parsed with
	 * Integer.parseInt in every query, so it must hold a number.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater   ="";
	/**
	 * Taken from args[7]; a missing or non-numeric value leaves 0, and only a value above 0 makes
	 * the constructor load rows at once.
	 */
	public int    p_korisnik   =0;
	public int    w_stavka   =0; 
	public int    wmjezad =0;
	public String p_datumk  ="";
    String stdateFormat = "dd.MM.yyyy";

	public static  JComponent  p_artikal;  
	    
    /**
     * Single status line: a darker green for success and red for validation or lookup failures.
     * citaj_broj_stavke blanks it every time it runs.
     */
    JLabel poruka;
    JLabel linija;
    JLabel linija1;
    public String werrmsg   ="";
    /**
     * Partner code that keys every f_tkpref query. It is disabled, not made read-only, once rows
     * are loaded, and only Clear enables it again.
     */
    public JFormattedTextField w_sifpart;
    /**
     * Shows Red.br and is always disabled, so only code sets it. upd_stavka and brisi_stavku read
     * their key from it.
     */
    public JFormattedTextField  w_redbr;
    public JFormattedTextField  w_datum;
    /**
     * Service code; the value 0 means no row has been loaded for editing, which is what the
     * Brisanje handler tests.
     */
    public JFormattedTextField  w_sifsp;
    public JFormattedTextField  w_status;
    public JFormattedTextField  w_iznos;
    public JTextArea  w_opis;
    public JFrame  frame;
    /**
     * Combo tied to w_sifpart. Its component 0 is enabled and disabled together with w_sifpart, so
     * the partner can't be changed through either control while rows are shown.
     */
    public Tpartner_Combo Csifpart;
    public F_Tsprave_Combo Csifsp;
    /**
     * pomrefresh is called on it after a committed delete; the window-closing listener calls it on
     * the constructor argument prnt instead.
     */
    Ft08p01 parent;
    Ft08p01_1 f1;
    private JTable jt;
    private JTable jt2;
    
    /**
     * Fixed number of rows in jt. getFileStats, clear_table and citaj_broj_stavke each loop over
     * exactly this many rows.
     */
    public int wbrojac = 999;
    /**
     * Filled by ctrl_sifsp with the service name when the code exists, and set to "" when it does
     * not.
     */
    public String w_nazsp ="";
    /**
     * Holds different things depending on the last call: the next free table row (1-based) after
     * citaj_broj_stavke, the loaded Red.br after citaj_stavku, and 0 after clear_table.
     * brisi_stavku relies on the citaj_stavku meaning.
     */
    public int w_broj_stavke = 0;
    /**
     * 0 means OK inserts a new row, 1 means OK updates the row loaded by citaj_stavku. upd_stavka,
     * clear_table and Clear set it back to 0.
     */
    public int w_ispravak = 0;
    final  JButton wok;

    /**
     * Column 0 holds a counter that restarts for each service, while column 5 holds the stored
     * redbr that edit and delete use as the key.
     */
    String [] titles = { "Stavka","Datum","Usluga", "Naziv usluge","opis","Red.br" };
    String [] titles2 = { "Usluga", "Datumod","datumdo","opis" };

    /**
     * args must have at least seven elements because args[0] to args[6] are read directly. args[7]
     * is read inside a try, so it may be missing.
     */
    public Ft08p01_1(String[] args,Ft08p01 prnt) throws ParseException 
    {
        super.setTitle("Preference za korisnika");
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        dateFormat = "dd/MM/yyyy";
        f1 = this ;
        parent = prnt;
         try 
         { p_korisnik   = Integer.parseInt(args[7]);    }
         catch ( Exception ep ) {  p_korisnik   = 0; }

     try {
     	// A failure to load the configuration is only printed, and the opcije lookups below still
     	// run.
     	IniXml.IniXml();
     } catch (Exception ep) { ep.printStackTrace(); }      

     // Missing options fall back to "N/A", except dateFormat, which falls back to dd/MM/yyyy.
     helpDirectory     = IniXml.opcije.get("helpDirectory",  "N/A"); 
     databaseDirectory = IniXml.opcije.get("databaseDirectory",  "N/A"); 
     pdfDirectory      = IniXml.opcije.get("pdfDirectory",   "N/A"); 
     acrobatpath       = IniXml.opcije.get("acrobatpath",    "N/A"); 
      dateFormat       = IniXml.opcije.get("dateFormat",     "dd/MM/yyyy"); 
     con = IniXml.getConnection();

     setSize(1024, 700); 
     Fun.center(this);

     // Closing the window asks the caller's form to refresh, so that form sees changes made here.
     addWindowListener(new WindowAdapter()
            { public  void  windowClosing(WindowEvent e) 
                         {   prnt.pomrefresh();  
              	  }
            }
      );
     
     MaskFormatter f_opis = null; 
     // "#####0" and "##0" accept whole numbers only, so text typed into these fields commits as an
     // integer value.
     DecimalFormat f_sifpart = new DecimalFormat("#####0");
     DecimalFormat f_sifsp = new DecimalFormat("#####0");
     DecimalFormat f_redbr = new DecimalFormat("##0");
     try {f_opis   = new MaskFormatter("******************************************************************************************");} catch (ParseException e) {}

     
    w_sifpart  = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_sifpart = new JLabel(Fun.Convert("Korisnik"));
    w_sifpart.setToolTipText(Fun.Convert("korisnik za kojeg radimo")); 
    w_sifpart.setColumns(5); 
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
	w_sifpart.setValue(new Integer(p_korisnik)) ;
    Csifpart.setToolTipText(Fun.Convert("Izaberi korisnika za kojeg unosimo karticu !")); 
        
    w_redbr  = new JFormattedTextField(f_redbr);
    w_redbr.setValue(new Integer(1));
    w_redbr.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_redbr = new JLabel(Fun.Convert("Red.br"));
    w_redbr.setToolTipText(Fun.Convert("Redni broj stavke"));
    w_redbr.setColumns(3);
    w_redbr.setEnabled(false);
    
    // The field is built with the configured pattern and starts at the current date. Clear, a save
    // and a reload reset it to the current date again.
    w_datum  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datum.setValue(new java.util.Date ());
    w_datum.setHorizontalAlignment(JTextField.LEFT);
    JLabel l_datum = new JLabel("Datum");
    l_datum.setLabelFor(w_datum);
    w_datum.setToolTipText("Datum unosa");
    w_datum.setColumns(6); 
 
    w_sifsp = new JFormattedTextField(f_sifsp);
    w_sifsp.setValue(new Integer(0));
    w_sifsp.setHorizontalAlignment(JTextField.RIGHT);
     JLabel l_sifsp = new JLabel("Sprava-usluga");
     l_sifsp.setLabelFor(w_sifsp);
     w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
     w_sifsp.setColumns(6); 
     // Unlike Tpartner_Combo, this combo takes the company as an int, so a non-numeric p_poduzece
     // fails here during construction.
     Csifsp = new F_Tsprave_Combo(w_sifsp,15,Integer.parseInt(p_poduzece)) ;
    
     // Three rows by fifty columns with wrapping. ins_stavka and upd_stavka store its trimmed
     // text.
     w_opis  = new JTextArea(3,50);
     w_opis.setLineWrap(true);
     w_opis.setText("");
     JScrollPane opis_pane = new JScrollPane(w_opis);
    
     DecimalFormat f_iznos = new DecimalFormat("######0.00");
    w_iznos = new JFormattedTextField(f_iznos);
    w_iznos.setValue(new Double(0.00));
    w_iznos.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));
    w_iznos.setToolTipText(Fun.Convert("Iznos"));
    w_iznos.setColumns(5);

         
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.green.darker());
     
     linija = new JLabel("____________________________________________________________________________________________");
     linija.setHorizontalAlignment(SwingConstants.CENTER);
     linija.setForeground(Color.black.darker());

     linija1 = new JLabel("_______________________________________________________________________________________________________");
     linija1.setHorizontalAlignment(SwingConstants.CENTER);
     linija1.setForeground(Color.black.darker());
     
     // Entering the date field confirms the partner. If the partner is unknown, focus goes back to
     // w_sifpart with a red prompt; otherwise rows load once and the partner controls are locked.
     // Checking isEnabled first means later focus changes don't reload, because citaj_podatke has
     // already disabled w_sifpart.
     w_datum.addFocusListener(new FocusAdapter()
     { public void focusGained(FocusEvent e) 
            {    if ( ! ctrl_partner())
                    { w_sifpart.requestFocus(); 
                      poruka.setForeground(Color.red);  
                      // This text replaces the "Partner ne postoji" message that ctrl_partner has
                      // just written.
                      poruka.setText(Fun.Convert("Unesi korisnika")); 
                     }
                  else
                  {
          	         if ( w_sifpart.isEnabled())
             	          citaj_podatke();
                		   w_sifpart.setEnabled(false);
		                   Csifpart.getComponent(0).setEnabled(false);
                  }
            }
     
      });
      
     // JTable's array constructor takes its column count from titles, so only six of the eight
     // slots in each row are used.
     Object[][] stats = getFileStats();
     jt = new JTable( stats, titles )
		{ 
		  private static final long serialVersionUID = 1L;
		  // Editing in the grid is blocked, so rows change only through the form fields and the
		  // buttons.
		  public boolean isCellEditable(int rowIndex, int mColIndex) 
		    {return false;} 
        };
     
     // With auto-resize off, the preferred widths below add up to 1092 pixels
     // (100+100+100+220+472+100). In the 1024-pixel-wide frame the scroll pane therefore shows a
     // horizontal bar.
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setSelectionBackground(new Color(221,255,242));
     jt.setColumnSelectionAllowed(false);
    
     Font pomfont = new Font("Dialog", Font.BOLD, 15);
     jt.getTableHeader().setFont(pomfont);
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     // Every column gets the multi-line header renderer. The raw Enumeration needs the cast to
     // TableColumn.
     Enumeration enum1 = jt.getColumnModel()
         .getColumns();
     while (enum1.hasMoreElements()) {
         ( (TableColumn)
         enum1.nextElement()).setHeaderRenderer(h_renderer);
     }

     jt.getColumnModel().getColumn(0).setPreferredWidth(100);
     jt.getColumnModel().getColumn(1).setPreferredWidth(100);
     jt.getColumnModel().getColumn(2).setPreferredWidth(100);
     jt.getColumnModel().getColumn(3).setPreferredWidth(220);
     jt.getColumnModel().getColumn(4).setPreferredWidth(472);
     jt.getColumnModel().getColumn(5).setPreferredWidth(100);

     final javax.swing.table.DefaultTableCellRenderer 
     right = new javax.swing.table.DefaultTableCellRenderer(); 
     right.setHorizontalAlignment(javax.swing.JLabel.RIGHT); 
     final javax.swing.table.DefaultTableCellRenderer 
     left = new javax.swing.table.DefaultTableCellRenderer(); 
     left.setHorizontalAlignment(javax.swing.JLabel.LEFT); 
     final javax.swing.table.DefaultTableCellRenderer 
     centar = new javax.swing.table.DefaultTableCellRenderer();
     centar.setHorizontalAlignment(javax.swing.JLabel.CENTER); 

     // Stavka, Datum and the Usluga code are right-aligned, while the two text columns, name and
     // opis, are left-aligned.
     javax.swing.table.TableColumn c0 = jt.getColumnModel().getColumn(0);
     c0.setCellRenderer(right);
     
     javax.swing.table.TableColumn c1 = jt.getColumnModel().getColumn(1);
     c1.setCellRenderer(right);
     javax.swing.table.TableColumn c2 = jt.getColumnModel().getColumn(2);
     c2.setCellRenderer(right);
     javax.swing.table.TableColumn c3 = jt.getColumnModel().getColumn(3);
     c3.setCellRenderer(left);
     javax.swing.table.TableColumn c4 = jt.getColumnModel().getColumn(4);
     c4.setCellRenderer(left);
     
     javax.swing.table.TableColumn c5 = jt.getColumnModel().getColumn(5);
     c4.setCellRenderer(left);
     
     JScrollPane jsp = new JScrollPane(jt);
     
     JPanel textControlsPane = new JPanel();
     // wok is a final field, so it must be assigned exactly once, here in the constructor.
     wok  = new JButton("OK");
     JButton wispravak  = new JButton("Ispravak");
     JButton wbrisanje  = new JButton("Brisanje");
     JButton wstampa  = new JButton("Štampa");
     JButton wcancel  = new JButton(Fun.Convert("Clear"));
     JButton whelp  = new JButton(Fun.Convert("Pomo}"));

     // Alt plus the given key presses each button: O, I, B, P, C and H.
     wok.setMnemonic(KeyEvent.VK_O);
     wispravak.setMnemonic(KeyEvent.VK_I);
     wbrisanje.setMnemonic(KeyEvent.VK_B);
     wstampa.setMnemonic(KeyEvent.VK_P); 
     wcancel.setMnemonic(KeyEvent.VK_C);
     whelp.setMnemonic(KeyEvent.VK_H);
     
     wok.addActionListener(new ActionListener() 
        { public void actionPerformed(ActionEvent e) 
          {
     	  poruka.setText(" ");
     	   // The save runs only after the partner and the service code pass; each check writes its
     	   // own red message on failure.
     	   if ( ctrl_all())
    	     { /* all ok */ 
    	       poruka.setText(" ");
    	       // Auto-commit is switched off so the write and the reload in ins_data share one
    	       // transaction, and commit runs only if ins_data returns true.
    	       try  {con = IniXml.getConnection();  con.setAutoCommit(false);
    	             if (!ins_data())
    	             		 throw new Exception(" Greska kod dodavanja  !!"); 
    	     		 con.commit();
    	    	    } catch (Exception sqle)
	    	       { try 
	    		        { con.rollback(); 
	    		        con.setAutoCommit(true); 
	    		          System.out.println("rollback");
	    		          Fun.ErrDialog(null, sqle.getLocalizedMessage());
	    	    	    	 }  catch (Exception e1){} 
	    		       }        
    	       // Auto-commit is restored on every path; the rollback branch has already tried this
    	       // once, and any error here is ignored.
    	       try   { con.setAutoCommit(true); } catch (Exception e1){}
    	      }
          }
        } );  
     
      wispravak.addActionListener(new ActionListener() 
                   { public void actionPerformed(ActionEvent e) 
                     {
                  	  poruka.setText(" ");
                	   // getSelectedRow gives -1 when nothing is selected. Choosing a blank row
                	   // reaches citaj_stavku, whose parse of column 5 fails and returns false
                	   // after a printed stack trace.
                	   int yk = jt.getSelectedRow();
                	   try 
                	   {
                 		  if ( yk > -1 )
                   		      citaj_stavku(yk); 
                 	      else
                  		    {
                     		  poruka.setForeground(Color.red);  
                     		  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak")); 
                             }
                      }  
                      catch (Exception ep) { ep.printStackTrace(); }
                     }
                   } );  
      wbrisanje.addActionListener(new ActionListener() 
           { public void actionPerformed(ActionEvent e) 
             {
          	  poruka.setText(" ");
        	   try 
        	   {
           	     // A non-zero service code is the sign that a row was loaded through Ispravak. If
           	     // the field text isn't a number, parseInt throws to the outer catch and nothing
           	     // is deleted.
           	     if (Integer.parseInt(w_sifsp.getText().trim()) == 0)
             	   { poruka.setForeground(Color.red);  
               		      poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));  }
         	     else
         		     { if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")))
         		       {
   	     	               // The delete, the renumbering and the reload inside brisi_stavku form
   	     	               // one transaction. The caller's form is refreshed only after commit.
   	     	               try  { con.setAutoCommit(false);
   	     	                       if (!brisi_stavku())
   	     	                    	 { throw new Exception(" Greska kod brisanje  !!"); }
 	     	                           con.commit();
 		     		                   if (parent != null) parent.pomrefresh();
   	     		               } 
   	     		           	   catch (Exception sqle)
   	    	    	    	     {  try 
   	    	    		               { con.rollback(); 
   	    	    		                 con.setAutoCommit(true);  
   	    	    		                 System.out.println("rollback");
   	    	    		                 Fun.ErrDialog(null, sqle.getLocalizedMessage());
   	    	    	    	             }  catch (Exception e1){} 
   	    	    		               }
   	    	            		       try   { con.setAutoCommit(true); } catch (Exception e1){}
         		        }
         		     }
         	    } 
                      catch (Exception ep) { ep.printStackTrace(); }
        
               } // actionPerformed
                  } );
          
      wstampa.addActionListener(new ActionListener() 
         { 
           public void actionPerformed(ActionEvent event) 
            {
        	  // The thirteen slots follow the constructor's args order. The partner code is put at
        	  // index 7, where the constructor reads p_korisnik.
        	  String[] par = { "", "", "", "","", "", "", "", "", "", "", "","" };
	          //  u args se prenosi
	          par[0] = p_poduzece;
 	          par[1] = p_nivo;
	          par[2] = p_skladiste;
	          par[3] = p_trgovina;
	          par[4] = p_godina;
	          par[5] = p_status;
	          par[6] = "Ft03p01_5"; 
	                  try  {     par[6] = p_operater;   
	                  par[7] = w_sifpart.getText().trim();
           	  // A partner code of 0 gives a red prompt, and any other code clears the status line.
           	  // Non-numeric text throws into the catch below.
           	  if (Integer.parseInt(w_sifpart.getText().trim()) == 0)
                  { poruka.setForeground(Color.red);  
                    poruka.setText(Fun.Convert("A da prvo napravimo dokument??"));

                  }
           	  else
                  { poruka.setForeground(Color.red);  
                    poruka.setText(Fun.Convert(""));
                  }
                }
         	   catch (Exception ep) { ep.printStackTrace(); }
        	   
           } // action performed
         } );  // wstampa
     
     // Clear unlocks the partner controls, resets every input to its default and blanks the grid,
     // so the next date-field focus loads rows again. w_redbr is computed from the grid before
     // clear_table empties it.
     wcancel.addActionListener(new ActionListener() 
       { public void actionPerformed(ActionEvent e) 
         {  w_sifpart.setEnabled(true);
            w_sifpart.setEditable(true);
            Csifpart.getComponent(0).setEnabled(true);
            w_sifpart.setValue(new Integer(0));
            w_datum.setValue(new java.util.Date());
            w_opis.setText(new String(""));
            w_sifsp.setValue(new Integer(0));
            w_iznos.setValue(new Double(0.0));
            citaj_broj_stavke();
            w_redbr.setValue(new Integer(w_broj_stavke));
            w_ispravak = 0;
            clear_table();
            w_sifpart.requestFocus();
         }
       } ); 
    
     whelp.addActionListener(new ActionListener() 
        { 
           public void actionPerformed(ActionEvent event) 
            {
         	  // With the default option this opens "N/A/Ft08p01_1.pdf"; Fun.run gets a one-element
         	  // array holding the path.
         	  String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};      
              try {Fun.run(ppp);  } catch(Exception e) {e.printStackTrace();}
            }
         } );  // whelp
    
     
     
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add( poruka);
     por.setPreferredSize(new Dimension(590, 20));

     // Each entry ties one edge of a named component to an edge of another component or of the
     // form, plus an offset. The names must match the names passed to textControlsPane.add below.
     // jsp is pinned between opis_pane and por, so it takes the spare height of the window.
     String [] constraints = {
         "l_sifpart.top=form.top+20","l_sifpart.left=form.left+20",
    	   "w_sifpart.top=l_sifpart.top","w_sifpart.left=l_sifpart.right+20",
    	   "Csifpart.top=l_sifpart.top","Csifpart.left=w_sifpart.right+20",
    	   "linija.top=l_sifpart.bottom","linija.left=form.left+20",
    	   
       "l_redbr.top=linija.bottom+10","l_redbr.left=linija.left",
    	   "w_redbr.top=l_redbr.top","w_redbr.left=l_redbr.right+10",
    	   "l_datum.top=w_redbr.top","l_datum.left=w_redbr.right+20",
    	   "w_datum.top=l_datum.top","w_datum.left=l_datum.right+10",
    	   "l_sifsp.top=l_datum.top","l_sifsp.left=w_datum.right+20",
    	   "w_sifsp.top=l_sifsp.top","w_sifsp.left=l_sifsp.right+10",
                  	   "Csifsp.top=l_sifsp.top","Csifsp.left=w_sifsp.right+20",

      "opis_pane.top=w_redbr.bottom+10","opis_pane.left=w_redbr.left","opis_pane.right=Csifsp.right",
      
          "jsp.top=opis_pane.bottom+20","jsp.left=form.left","jsp.right=form.right","jsp.bottom=por.top-10",
          
    	  "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
    	  
                  "wok.bottom=form.bottom-8","wok.left=form.left+150",
    	  
    	  "wispravak.bottom=form.bottom-8","wispravak.top=wok.top","wispravak.left=wok.right+10",
    	  
    	   "wbrisanje.bottom=form.bottom-8","wbrisanje.top=wok.top","wbrisanje.left=wispravak.right+10",
    	 
    	  "wstampa.bottom=form.bottom-8","wstampa.top=wbrisanje.top","wstampa.left=wbrisanje.right+10",
    	  
    	  "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wstampa.right+10",
    	  "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+10"
    	 
         };
     XmFormLayout mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);
     
     textControlsPane.setLayout(mfm);
     // The 300x300 preferred size has no effect on the window size, because setSize(1024, 700) was
     // already called.
     textControlsPane.setPreferredSize(new Dimension(300, 300));
     textControlsPane.add("l_sifpart", l_sifpart);
     textControlsPane.add("w_sifpart", w_sifpart);
     textControlsPane.add("Csifpart", Csifpart);
     
     textControlsPane.add("linija",linija);
     
     textControlsPane.add("l_redbr", l_redbr);
     textControlsPane.add("w_redbr", w_redbr);
     textControlsPane.add("l_datum", l_datum);
     textControlsPane.add("w_datum", w_datum);
     textControlsPane.add("l_sifsp", l_sifsp);
     textControlsPane.add("w_sifsp", w_sifsp);
     textControlsPane.add("Csifsp", Csifsp);

     textControlsPane.add("opis_pane", opis_pane);
     textControlsPane.add("jsp", jsp);
     textControlsPane.add("por", por);

     textControlsPane.add("wcancel",wcancel);
     textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wispravak",wispravak);
    textControlsPane.add("wbrisanje",wbrisanje);

     setContentPane(textControlsPane);
     // On the still-empty grid, row 0 column 5 holds "", so the parse fails and w_broj_stavke
     // becomes 1. A positive partner from args[7] then loads that partner's rows without waiting
     // for focus.
     citaj_broj_stavke();
     if ( p_korisnik > 0 )
    		 citaj_podatke();
     
    }
 
       @Override
        public void actionPerformed(ActionEvent e) 	{ }
    
        
        
      /**
       * Both checks return false with their own message on screen. w_sifpart's editable flag is
       * set to true by Clear and is never turned off in this class.
       */
      private boolean ctrl_all()
      {
         if ((w_sifpart.isEditable()) && (! ctrl_partner())) return false;
         if ( ! ctrl_sifsp()) return false; 
 
         return true ;
      }
    
      
      /**
       * Returns true only when tpartner has a row with this partner code and company. A
       * non-numeric code throws inside the try and returns false with just a printed trace, so no
       * message appears.
       */
      private boolean  ctrl_partner( ) 
      {
           try    {
    	            con = IniXml.getConnection();
    	            String sql = " select * from tpartner  "
    	            	+  " where sifpart  = ? "
    	                +  "  and  poduzece = ? ";

   	        	   PreparedStatement stmt_read = con.prepareStatement(sql);
   	        	   stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
   	        	   stmt_read.setInt(2, Integer.parseInt(p_poduzece));
   	        	  ResultSet rs;
   	  	          rs = stmt_read.executeQuery();
   	  	          // On a miss it also moves focus to w_sifpart and shows a red message, so callers
   	  	          // only need to act on the return value.
   	  	          if (!rs.next())
    	              {  w_sifpart.requestFocus(); 
                       poruka.setForeground(Color.red);  
                       poruka.setText(Fun.Convert("Partner ne postoji ! ")); 
                       rs.close(); 
                       stmt_read.close(); 
                       return false;
                      }
                       rs.close(); 
                       stmt_read.close(); 
 
 	               } 
   	         catch  (Exception sqle)
           {
 		              sqle.printStackTrace();
 		              System.out.println(sqle.getMessage());
 		              return false;
           }

           return true ; 
          } // private boolean ctrl_partner()

      
      
      /**
       * A service code of 0 passes without a query, so a row may be saved with no service. Text
       * that isn't a number slips past the first try and then fails the second parse, which
       * returns false with no message.
       */
      private boolean  ctrl_sifsp( ) 
      {
            
        try 
        { if ( Integer.parseInt(w_sifsp.getText().trim()) == 0)
        	  return true; }
        catch (Exception e) {}
       
    	   try    {
		            con = IniXml.getConnection();
		            String sql = "select t1.naziv, "
		                + "    t1.status  "
        		        + " from f_tsprave t1  "
	        	        + "  where          t1.sifsp    = ? "
	        	        + " and     t1.poduzece  = ? ";

   	        	   PreparedStatement stmt_read = con.prepareStatement(sql);
   	        	   stmt_read.setInt(1, Integer.parseInt(w_sifsp.getText().trim()));
   	        	   stmt_read.setInt(2, Integer.parseInt(p_poduzece));
   	        	  ResultSet rs;
   	  	          rs = stmt_read.executeQuery();
   	  	          if (!rs.next())
   	  	          {
 	                 	  poruka.setForeground(Color.red);  
 	                 	  poruka.setText(Fun.Convert("Sprava-usluga ne postoji !! ")); 
	  	              w_sifsp.requestFocus(); 
	  	              w_nazsp = ""; 
	  	              stmt_read.close();
 	                 	  return false;
  	              }
  	                // The name is stored in w_nazsp as a side effect of a successful check.
  	                // Closing the statement also closes its result set under JDBC rules.
  	                w_nazsp = Fun.myGetString(rs, "naziv"); 
  	               stmt_read.close();
  	              
	               } 
  	         catch  (Exception sqle)
  	         	{
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		          return false;
      	         }
        return true ; 
      } // private boolean ctrl_sifsp()

      
      /**
       * Dispatches on w_ispravak to insert or update. On success it reloads the grid and resets
       * the inputs for the next entry. A failed write returns false before the reset, so the typed
       * values stay in place for another try.
       */
      private boolean  ins_data()
      {
        try {
         	if (w_ispravak == 0)
             {    if ( !  ins_stavka() )  return false;
                }
        	else
           {   if (!upd_stavka()) return false;
           }


        	// The reload runs inside the caller's open transaction, so it sees the row just
        	// written.
        	citaj_podatke();

    		w_sifpart.setEnabled(false);
            Csifpart.getComponent(0).setEnabled(false);
  	    w_datum.setValue(new java.util.Date());
            w_opis.setText(new String(""));
            w_sifsp.setValue(new Integer(0));
            w_iznos.setValue(new Double(0.0));
            w_sifsp.requestFocus();
            // The next Red.br shown is the first empty grid row, one more than the number of rows
            // loaded.
            citaj_broj_stavke();
            
            w_redbr.setValue(new Integer(w_broj_stavke));
        } catch (Exception sqle) 
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
            }

           return true ; 
        }
      
      
    
         /**
          * Inserts one f_tkpref row for the current company and partner. Red.br is assigned from
          * the database, not from the w_redbr field, and status is always 0.
          */
         private boolean  ins_stavka( )
        {
          PreparedStatement stmt ;
          String ddd = "";
          String dyear = "";
          String dmonth = "";
          String dday = "";
          String novi_datum = "";
          
         try 
         {
          con = IniXml.getConnection();
          stmt = con.prepareStatement("insert into f_tkpref ( poduzece , sifpart  , datum    , redbr    , oper     , opis     , status   , sifsp    , iznos     ) "   
             + "values (?,?,?,?,?, ?,?,?,?)");
            
 /* 1  */ stmt.setInt(1,Integer.parseInt(p_poduzece));
/* 2   */stmt.setInt(2,Integer.parseInt(w_sifpart.getText().trim()));
   
/* 3   */ try { 
    	              ddd   = w_datum.getText();
      	           // Characters 0-1 are taken as the day, 3-4 as the month and 6 onward as the
      	           // year, then rearranged as year-month-day for java.sql.Date.valueOf. Any other
      	           // shape makes valueOf throw, which prints the error and returns false before
      	           // anything is written.
      	           dday  = ddd.substring(0,2);
    	              dmonth= ddd.substring(3,5);
   	              dyear = ddd.substring(6);
   	              novi_datum = dyear+"-"+dmonth+"-"+dday;
      	        stmt.setDate(3, java.sql.Date.valueOf( novi_datum ) );
               } catch( Exception sqlf){ System.out.println( sqlf);
                                                    return false; }

/* 4    */
              PreparedStatement stmt_max = con.prepareStatement("select max(redbr) from f_tkpref where poduzece = ? and sifpart = ?");
              stmt_max.setInt(1,Integer.parseInt(p_poduzece));
              stmt_max.setInt(2,Integer.parseInt(w_sifpart.getText().trim()));
              ResultSet rs_max = stmt_max.executeQuery();
              int nova_stavka = 1;
              // MAX over no rows returns one row holding SQL NULL, which getInt reads as 0, so a
              // partner's first row gets 1. If the existing values are 1, 2 and 3, the new row
              // gets 4.
              if (rs_max.next()) nova_stavka = rs_max.getInt(1) + 1;
              rs_max.close();
              stmt_max.close();
              stmt.setInt(4,nova_stavka);    

 /* 5    */ 
             stmt.setString(5,p_operater);   
            	   
/* 6   */      stmt.setString(6,w_opis.getText().trim()); 
/* 7   */      stmt.setInt(7,0); 
/* 8 */      stmt.setInt(8,Integer.parseInt(w_sifsp.getText().trim()));
/* 9  */      stmt.setDouble(9, MyDouble.parseDouble(w_iznos.getText().trim()));
           
         // Prints the prepared statement through Fun.MyDebug just before it runs.
         Fun.MyDebug(stmt.toString());
         stmt.executeUpdate();
         stmt.close();
      		poruka.setForeground(Color.green.darker());
		   poruka.setText("Podaci dodani");
        
 } catch (  Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
          }

 return true ;   
}
        
         
         /**
          * Updates the row keyed by company, partner and Red.br with the form's date, operator,
          * opis, service and amount. On success w_ispravak goes back to 0, so the next OK inserts.
          */
         private boolean  upd_stavka( )
         {
           PreparedStatement stmt ;
         	String ddd = "";
         	String dyear = "";
         	String dmonth = "";
         	String dday = "";
         	String novi_datum = "";
           
          try 
          {
           con = IniXml.getConnection();
           stmt = con.prepareStatement("update f_tkpref set  "   
              + " datum    = ?, "
              + " oper     = ?, "
              + " opis     = ?, "
             + " sifsp    = ?, "
            + " iznos    = ?  "
           		+ " where " 
               + "          poduzece    = ? " 
               + " and   sifpart     = ? "
               + " and   redbr       = ? ");
         // The date text is cut at the same fixed positions as in ins_stavka. Any other shape
         // returns false, and the row stays unchanged.
         try { 
     	              ddd   = w_datum.getText();
       	           dday  = ddd.substring(0,2);
     	              dmonth= ddd.substring(3,5);
    	              dyear = ddd.substring(6);
    	              novi_datum = dyear+"-"+dmonth+"-"+dday;
       	        stmt.setDate(1, java.sql.Date.valueOf( novi_datum ) );
                } catch( Exception sqlf){ System.out.println( sqlf);
                                                     return false; }

            stmt.setString(2,p_operater);   
  	   
            stmt.setString(3,w_opis.getText().trim()); 
            stmt.setInt(4,Integer.parseInt(w_sifsp.getText().trim()));
            stmt.setDouble(5, MyDouble.parseDouble(w_iznos.getText().trim()));
            // The row is keyed by company, the partner in w_sifpart and the Red.br shown in w_redbr.
            stmt.setInt(6, Integer.parseInt(p_poduzece));
            stmt.setInt(7, Integer.parseInt(w_sifpart.getText().trim()));
            stmt.setInt(8, Integer.parseInt(w_redbr.getText().trim()));

            Fun.MyDebug(stmt.toString());
          stmt.executeUpdate();
          stmt.close();
          w_ispravak =0;
       		poruka.setForeground(Color.green.darker());
		    // The success text is the same one ins_stavka uses, and citaj_broj_stavke blanks it
		    // during the reload in ins_data.
		    poruka.setText("Podaci dodani");
         
  } catch (  Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
          }
 
  return true ;   
 }
         
         /**
          * Deletes one row and then closes the gap in the partner's Red.br sequence, so the values
          * stay contiguous. Afterwards it reloads the grid inside the caller's transaction.
          */
         private boolean  brisi_stavku( ) 
         {
           PreparedStatement stmt ;
          
           try 
         {
           con = IniXml.getConnection();
           stmt = con.prepareStatement("delete from f_tkpref  "   
         	+ " where " 
           + "          poduzece    = ? "
           + " and   sifpart     = ? "
           + " and   redbr       = ? " );
         // Deletes by the partner in w_sifpart and the Red.br field, so both must describe the item loaded by
         // citaj_stavku.
         stmt.setInt(1, Integer.parseInt(p_poduzece));
         stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
         stmt.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
         stmt.executeUpdate();
         stmt.close();

         // renumber the remaining items after the deleted one
         con = IniXml.getConnection();
         stmt = con.prepareStatement("update f_tkpref  "   
        	+ " set redbr = redbr - 1 "
           + " where " 
           + "          poduzece    = ? "
           + " and   sifpart     = ? "
           + "  AND   redbr    >  ? ");
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
        // w_broj_stavke still holds the Red.br that citaj_stavku loaded. For example, deleting 3
        // from rows numbered 1 to 5 turns 4 and 5 into 3 and 4.
        stmt.setInt(3, w_broj_stavke);
        stmt.executeUpdate();
        stmt.close();
        		poruka.setForeground(Color.green.darker());
      		   poruka.setText("Podaci brisani");
      		   clear_table();
        
      		   w_ispravak = 0;
      		   // citaj_podatke clears the grid again itself, then refills it from the renumbered
      		   // rows.
      		   citaj_podatke();
      
		       
          } catch (  Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
          }
         
          return true ;   
        } 
        

         
      
        /**
         * Rebuilds the grid from the database for the current partner. ctrl_partner is called for
         * its message and focus side effects, and the query runs whatever it returns. Rows arrive
         * ordered by service, then Red.br.
         */
        private boolean citaj_podatke( )
        {
           try    {
              con = IniXml.getConnection();
                  clear_table();
                  ctrl_partner( );
                  String sql = " select   t1.poduzece , t1.sifpart  , t1.datum    , t1.redbr    , t1.oper     , " 
                     + " t1.opis     , t1.status   , t1.sifsp    , t1.iznos    , t2.naziv   "   
                     + "   from f_tkpref t1  " 
                     + " left join f_tsprave t2  " 
          	         + " on  t1.poduzece = t2.poduzece " 
          	         + " and  t1.sifsp   =  t2.sifsp" 
                     + " where          t1.poduzece    = ? "
                     + " and   t1.sifpart     = ? "
                    + " order by t1.sifsp, t1.redbr   ";
                   
           Fun.MyDebug("citaj podatke="+sql);
           
	        	   PreparedStatement stmt_read = con.prepareStatement(sql);
	        	   stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	        	   stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
	        	  ResultSet rs;
	  	          rs = stmt_read.executeQuery();
	  	         int i = 1;
	  	         int i1 = 1;
	  	         int wsifsp = 0;
	  	         boolean prvi_prolaz = true;
	 	                 while(rs.next()) 
	   	    	      {      
	        	               // The first row seeds wsifsp, so the restart test below doesn't
	        	               // fire on row one.
	        	               if (prvi_prolaz)
	        	               {
	        	               	wsifsp = Fun.myGetInt(rs, "sifsp");
	        	               	prvi_prolaz = false;
	        	               }
	        	               
	        	               // item numbering restarts for each service
	        	               if ( wsifsp != Fun.myGetInt(rs, "sifsp"))
	        	               {
 			        	               	wsifsp = Fun.myGetInt(rs, "sifsp");
			        	               	i1 = 1;
					        	               
	        	               }
 	        	               
         	        	       // Row i goes to grid row i-1. A partner with more rows than wbrojac
         	        	       // makes setValueAt throw, and loading stops with false.
         	        	       w_broj_stavke= i;
         	        	       Fun.MyDebug("------->>"+w_broj_stavke);
         	        	      // Column 0 shows the per-service counter i1. For services 7, 7 and 9
         	        	      // the grid shows 1, 2, 1, while column 5 keeps the stored Red.br.
         	        	      jt.setValueAt(new Integer(i1), w_broj_stavke-1,0);
         	        	      	jt.setValueAt(new Integer(Fun.myGetInt(rs, "redbr")),w_broj_stavke-1,5 );
         	        	 	// Expects the driver's text for datum to start as yyyy-MM-dd.
         	        	 	// Characters 8 onward give the day, 5-6 the month and 0-3 the year,
         	        	 	// shown as day/month/year.
         	        	 	String ddd   = rs.getString("datum");
                   	        String dday  = ddd.substring(8);
                   	        String dmonth= ddd.substring(5, 7 );
                   	        String dyear = ddd.substring(0, 4);
         	                jt.setValueAt(dday+"/"+dmonth+"/"+dyear , w_broj_stavke-1,1);
         	                jt.setValueAt(new Integer(rs.getInt("sifsp")) , w_broj_stavke-1,2);
         	                jt.setValueAt(new String(Fun.myGetString(rs, "naziv").trim()) , w_broj_stavke-1,3);
         	                // A null opis makes trim throw here, so loading stops at that row and
         	                // the method returns false.
         	                jt.setValueAt(new String(rs.getString("opis").trim()) , w_broj_stavke-1,4);
  	        	              i++;
	        	              i1++;
	   	    	       }
	 	              
	 	             w_sifpart.setEnabled(false);
		             Csifpart.getComponent(0).setEnabled(false);
		  	    	 w_datum.setValue(new java.util.Date());
		             w_opis.setText(new String(""));
		             w_sifsp.setValue(new Integer(0));
		             w_datum.requestFocus();
		            
		             w_iznos.setValue(new Double(0.0));
		
		             // With three rows loaded, the first empty grid row is index 3, so w_redbr
		             // shows 4.
		             citaj_broj_stavke();
		            w_redbr.setValue(new Integer(w_broj_stavke));
	 	             rs.close(); 
          	         stmt_read.close();
	 	             
 	               } 
           		catch  (Exception sqle)
      	            {
		                   sqle.printStackTrace();
		                   System.out.println(sqle.getMessage());
		                   return false;
                  	}
      	
        	return true;
        } 
        

	      /**
	       * p_bst is a view row index of jt. The key comes from column 5, the stored Red.br, and
	       * not from the per-service counter in column 0.
	       */
	      private boolean citaj_stavku(int  p_bst)
	      {
	         int i =0 ;
	         try    {
	             // A blank row makes parseInt throw, and the method returns false without changing
	             // the form.
	             i = Integer.parseInt(jt.getValueAt(p_bst,5).toString());
	             
 	             w_broj_stavke= i;
	                 con = IniXml.getConnection();
	                 String sql = " select   t1.poduzece , t1.sifpart  , t1.datum    , t1.redbr    , t1.oper     , " 
	                    + " t1.opis     , t1.status   , t1.sifsp    , t1.iznos    , t2.naziv   "   
	                    + "   from f_tkpref t1  " 
	                    + " left join f_tsprave t2  " 
	         	         + " on  t1.poduzece = t2.poduzece " 
	         	         + " and  t1.sifsp   =  t2.sifsp" 
	                    + " where          t1.poduzece    = ? "
	                    + " and   t1.sifpart     = ? "
      	 	    	    + " and   t1.redbr       = ? "
	                    + " order by t1.redbr   ";
	                   
	        Fun.MyDebug(sql);
	           
		        	   PreparedStatement stmt_read = con.prepareStatement(sql);
		        	   stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		        	   stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
		        	   stmt_read.setInt(3, w_broj_stavke);
		        	  ResultSet rs;
		  	          rs = stmt_read.executeQuery();
		  	         // No match means the row changed in the database after the grid was filled.
		  	         // The form keeps its values and w_ispravak stays unchanged.
		  	         if (!rs.next())
	    		               { poruka.setForeground(Color.red);  
	    	                        poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) ")); 
	    	                        rs.close(); 
	    	                        stmt_read.close();
	    	                        return false;       }
	    	        	               
		  	         w_redbr.setValue(new Integer(w_broj_stavke));
	
		  	         // Today's date is set first, so it stays in the field if datum can't be
		  	         // parsed as yyyy-MM-dd below.
		  	         w_datum.setValue(new java.util.Date());
	                     try {
	                         	java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd"); 
	                             w_datum.setValue(datpom.parse( rs.getString("datum")) ); }
	                         catch (Exception e){ }
	                         
	                         w_opis.setText(new String(Fun.myGetString(rs, "opis")));
	                        
	                         w_sifsp.setValue(new Integer(Fun.myGetInt(rs, "sifsp")));
	                         w_iznos.setValue(new Double(Fun.myGetDouble(rs, "iznos")));

	                     	rs.close(); 
	    	                  stmt_read.close();
	            			  // Marks the form as holding a loaded row, so OK updates it and
	            			  // Brisanje deletes it, and re-enables the service and date controls
	            			  // for editing.
	            			  w_ispravak = 1;
	    	                  w_sifsp.setEditable(true);
	    	                  w_datum.setEnabled(true);
	    	                  Csifsp.getComponent(0).setEnabled(true);
	    	                  w_datum.requestFocus(); 
	                    	  
	      	               } 
	          		catch  (Exception sqle)
	     	            {
			                   sqle.printStackTrace();
			                   System.out.println(sqle.getMessage());
			                   return false;
	                 	}
	      	
	        	return true;
	      
	         
	        } 
	     
	      
	      
	      
	        /**
	         * Fills every slot with "" instead of null, so blank rows render empty and later
	         * parses of column 5 fail in a controlled way.
	         */
	        private Object[][] getFileStats() 
	        {
	                Object[][] results = new Object[wbrojac][8];
	                int i = 0;
	                for (i = 0; i < wbrojac; i++) 
	                {
	                        results[i][0] = "";
	                        results[i][1] = "" ;
	                        results[i][2] = "" ;
	                        results[i][3] = "" ;
	                         results[i][4] = "" ;
	                           results[i][5] = "" ;
	                }
	                return results;
	        }
	        
	        
	        private Object[][] getFileStats2() 
	        {
	                Object[][] results = new Object[20][8];
	                int i = 0;
	                for (i = 0; i < 20; i++) 
	                {
	                        results[i][0] = "";
	                        results[i][1] = "" ;
	                        results[i][2] = "" ;
	                        results[i][3] = "" ;
	                   }
	                return results;
	        }
	        

	      
	     /**
	      * Sets w_broj_stavke to one more than the index of the first row whose column 5 isn't a
	      * positive or negative integer. If rows 0 to 2 hold values and row 3 is blank, the result
	      * is 4. If every row is filled, it stays 0.
	      */
	     private boolean citaj_broj_stavke()  
	       {
	         int i = 0;
	    	 int ipart = 0;
	    	 
	         w_broj_stavke = 0;
	         // next item number is the first table row without a Red.br value
	         for (i = 0; i < wbrojac; i++)
	    	    { try {  
	    	            ipart = Integer.parseInt(jt.getValueAt(i,5).toString());  
	    	        } 
	    	      catch ( Exception sqle )  { ipart = 0 ;}
	    	      if (ipart == 0)  { w_broj_stavke = i + 1; break; }  
	    	      
	    	     }	
	        
	         // The status line is always blanked, which also wipes any message written before this
	         // call.
	         poruka.setText(Fun.Convert(" "));  
	        
			 return true;
	       }
	    
	     
	      /**
	       * Blanks all six visible columns of every row and resets both shared counters. A later
	       * citaj_broj_stavke therefore returns 1, and the next OK inserts.
	       */
	      private boolean clear_table()  
	       {
	         int i = 0;
	         
	        	w_broj_stavke = 0;
	 			w_ispravak = 0;
	         for (i = 0; i < wbrojac; i++)
	    	    { 
	    	       jt.setValueAt("",i,0);
	               jt.setValueAt("",i,1);
                   jt.setValueAt("",i,2);
                   jt.setValueAt("",i,3);
                   jt.setValueAt("",i,4);
                   jt.setValueAt("",i,5);
	    	     }	
	        
			 return true;
	       }
	        
	      
	 /**
	  * Right-aligned renderer that formats cell values with a DecimalFormat pattern. A null cell
	  * shows as empty, and any value that isn't a Double throws ClassCastException from the cast.
	  */
	 class DecimalRenderer extends DefaultTableCellRenderer 
	      {
	         DecimalFormat formatter;
	         
	         DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
	         
	         DecimalRenderer(DecimalFormat formatter) 
	         { this.formatter = formatter;
	           setHorizontalAlignment(SwingConstants.RIGHT);
	         }
	         
	         @Override
	         public void setValue(Object value) 
	          { setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));      }
	      }
	     
	 /**
	  * Gives each cell a tooltip from column 3 and a background chosen from the date text in
	  * column 2: one color when Fun.dateCompare of today against that date is positive, another
	  * otherwise. The row selected in the enclosing frame's jt gets the same highlight as jt's
	  * selection background.
	  */
	 class ColorCellRenderer extends DefaultTableCellRenderer 
     { 
        public ColorCellRenderer() {  
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
                  boolean isSelected, boolean hasFocus, int row, int column) 
            {
                Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                int norm = 0;
                try {
                // Column positions are converted with convertColumnIndexToView, so the lookups
                // still work after the user reorders columns. A failed cast or lookup only skips
                // the tooltip.
                String pppppp = (String) table.getValueAt(row, table.convertColumnIndexToView( 3));
                 setToolTipText("<html><left><STRONG>"+pppppp+"<br>");
               
                }  catch (Exception e) { norm = 0; }
                try {
                String s_dat2 = (String) table.getValueAt(row, table.convertColumnIndexToView(2));
              
                // Blank date cells keep the background set by the superclass. A date that Fun
                // can't parse throws into the empty catch.
                if ( s_dat2.trim().compareTo("") != 0)
                { if ( Fun.dateCompare(Fun.mySysDate(), Fun.myTo_Date(s_dat2)) > 0  )
                                    super.setBackground(new Color(240,224,224));
                  else 
                 	super.setBackground(new Color(224,240,224));
                }
                }  catch (Exception e) { }
                
                if ((Ft08p01_1.this.jt.getSelectedRow() == row)) 
                  {
                  	  super.setBackground(new Color(221,255,242));
                  	  
             	  }
                return pt;
                
            }

       }
            
   /**
    * Builds a new frame from the same arguments and shows it. The receiving instance keeps a
    * reference to it in frame.
    */
   public void main_1(String[] args,Ft08p01 prnt) throws ParseException { frame = new Ft08p01_1(args,prnt); frame.setVisible(true); }

    /**
     * Takes a second parameter, so the JVM can't use it as a startup method; callers pass the
     * parent form. It builds m, and m.main_1 builds and shows a second frame. The constructor, and
     * any first load for a positive args[7], therefore runs twice.
     */
    public static void main(String[] args,Ft08p01 prnt) throws ParseException{
        Ft08p01_1  m =  new Ft08p01_1(args,prnt);
        m.main_1(args,prnt);}

}
