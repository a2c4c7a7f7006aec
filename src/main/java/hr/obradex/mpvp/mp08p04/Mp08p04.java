/*
 * Shows one business partner's phone contacts from table tpartner_tel in a read-only Swing table,
 * with buttons to add, edit, delete, search, refresh and open a help PDF. main copies the launch
 * arguments into static fields, loads IniXml settings and builds the frame. The constructor reads
 * the partner name for the title and the rows through getFileStats, which later refreshes also
 * call. Session, filter and table state (jt, _model, vnames, poruka, frame) are static and shared,
 * so main must fill the w_ fields before the frame is constructed. Every action first passes a
 * context array and an action code to Autorizacija and shows Fun.Greska when that check fails.
 */
package hr.obradex.mpvp.mp08p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp08p04 extends MyJFrame {

// konfiguracija
	
      public static String w_prghelp             = "Mp08p04";
	  /**
	   * Settings read from IniXml.opcije in main; a missing key leaves the text "N/A".
	   */
	  public static String helpDirectory         = "";
      public static String databaseDirectory     = "";
      public static String sNameOfPdf 		     = "";
      public static String acrobatpath			 = "";
      public static String pdfDirectory			 = "";
      public static String dbDriver      = "";
      public static String dbUrl         = "";
      public static String dbUser        = "";
	  public static String dbPassword    = "";
	  /**
	   * Shared connection, reassigned from IniXml.getConnection before each query or delete.
	   */
	  public static Connection con;
   
      
// konfiguracija      
      
      public static int    wbrojac=10000;
      /**
       * Status line under the table; each action writes its message here, mostly in red.
       */
      protected static  JLabel poruka;
      /**
       * Extra SQL appended after the company condition in getFileStats; set only when w_partner is
       * not 0.
       */
      public static String        sql_where    ="";
      /**
       * Digits to search for in contacts; when it is blank, getFileStats loads rows without the
       * telefon_postoji test.
       */
      public static String        sql_where_telefon    ="";
      /**
       * Appended after sql_where; columns 1,2,3 of the select are poduzece, sifpart and redbr.
       */
      public static String        sql_order    ="order by 1,2,3";
      public static String        sql_filter   ="";
      // sadzzaj
      public static int         w_direkatan_pristup=0;
      /**
       * Context values from args[0..6]; the first six are copied into every authorization array.
       */
      public static String        w_poduzece="0";
      public static String        w_nivo="0";
      public static String        w_skladiste="0";
      public static String        w_trgovina="0";
      public static String        w_godina="0";
      public static String        w_status="0";
      public static String        w_operater="";
      /**
       * Partner whose contacts are shown; 0 when args[8] is missing or not a number.
       */
      public static int         w_partner=0;
      /**
       * First and last sifpart read, filled only when no phone filter is active.
       */
      public static String       w_prvi="";
      public static String       w_zadnji="";
      public static String       w_c_prvi="";
      public static String       w_c_zadnji="";
    
      ColorDecimalRenderer decimal_right;
      
      static ColorCellRenderer renderer_right;
      
      ColorCellRenderer renderer_center;
      
      static ColorCellRenderer renderer_left;
      
      JFrame f1;
      /**
       * Static so that pomrefresh and the editor can reach the table without an instance.
       */
      static JTable    jt;
      // header modela
      static Vector vnames;
      
      /**
       * Model used after a refresh; the first table is built from the vectors directly, not from
       * this model.
       */
      static DefaultTableModel _model = new DefaultTableModel();
// gumb za pretraživanje, definiram globalno jer ga koristim u main
      JButton   JB_trazi;
      /**
       * Last constructed frame; pomrefresh needs it as the outer instance to create its inner
       * renderer classes.
       */
      public static Mp08p04 frame;
      // KONSTRUKTOR

	public Mp08p04() {
          // ctrl_sifpart queries with w_partner and w_poduzece, so those statics must be set
          // before construction; a failed lookup puts "EXEPTION" in the title.
          super.setTitle(Fun.Convert("Telefonski imenik partnera ") +ctrl_sifpart().trim());
          setSize(800,600);
          Fun.center(this);
          

        frame = this;
        
        // Only a launch with args[7] = 99 ends the JVM when this window closes.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
              if (w_direkatan_pristup==99)  {
                  System.exit(0);
                  return;
              }
           }
        });
     // dohvacanje podataka iz baze  
        Vector stats = getFileStats();
	// postavljanje imena kolona
	vnames = new Vector();
	// Header order must match the order in which getFileStats adds the fields to each row vector.
	vnames.add(Fun.Convert("Red.br."));
	vnames.add(Fun.Convert("Kontakt"));
	vnames.add(Fun.Convert("Tel."));
	vnames.add(Fun.Convert("e-mail"));
	vnames.add(Fun.Convert("Napomena"));
				
        // kreiranje jtable-a
         jt = new JTable(stats, vnames) {
          // Overriding this keeps every cell read-only, including after the model is swapped in a
          // refresh.
          public boolean isCellEditable(int rowIndex, int mColIndex) {
           return false;
          }
        };
        // A double click does the same as the Ispravak button, but with authorization code
        // Mp08p04_1.
        jt.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent e) {
               if (e.getClickCount() > 1) {
                        // KONTROLA NA POZIV U ISPRAVAK
                  int yk = jt.getSelectedRow();    
                  // Slots 0-5 carry the context and slot 6 the action code for Autorizacija; after
                  // the check, slot 6 is reused for the operator, 7 for the partner and 8 for the
                  // row number.
                  String[]    par={"","","","","","","","","","","","","","",""};
                  par[0]=w_poduzece;
                  par[1]=w_nivo;
                  par[2]=w_skladiste;
                  par[3]=w_trgovina;
                  par[4]=w_godina;
                  par[5]=w_status;
                  par[6]="Mp08p04_1";
                  if (Autorizacija.Autorizacija(par)) {
                     try {
                        if (yk>-1)  {
                           par[6]= w_operater;
                           par[7]= ""+w_partner;
                           // Column 0 holds redbr, which identifies the contact within the
                           // partner.
                           par[8]= jt.getValueAt(yk, 0).toString();
                           Mp08p04_1.main(par,frame);
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(""));
                         } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
                         }    
                     } catch (Exception ep) {
	                 ep.printStackTrace();
                     }
                  } else {
                     Fun.Greska(f1);
                  }
               }
            }
        });
		jt.setToolTipText(Fun.Convert("Double klik mišem za info!"));
		// Without auto-resize the preferred widths below apply as set, and the table scrolls
		// sideways if they are wider than the window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
		// kreiranje scrollpanela kojem je tableview vir
		JScrollPane jsp = new JScrollPane(jt);
        // Added here at CENTER, then re-added at NORTH further down; a component has one parent,
        // so the later add wins.
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,90,800,800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
        jt.getColumnModel().getColumn(2).setPreferredWidth(250);
        jt.getColumnModel().getColumn(3).setPreferredWidth(250);
        jt.getColumnModel().getColumn(4).setPreferredWidth(250);

        // prikaz decimalnih brojeva
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        // Local renderers, set on the columns below; decimal_right and renderer_center are not
        // assigned to any column.
        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer  renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer  renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer  renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        // Column 0 (row number) is right-aligned; the four text columns are left-aligned.
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_left);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_left);
        // mnemonic-i
        // inserter
        JButton JB_dodavanje = new JButton ("Dodavanje");
        // Alt plus the mnemonic letter triggers each button.
        JB_dodavanje.setMnemonic('D');
        // update
        JButton JB_ispravak = new JButton ("Ispravak");
        JB_ispravak.setMnemonic('I');
        // delete
        JButton JB_brisi = new JButton ("Brisanje");
        JB_brisi.setMnemonic('B');
        // štampa
        JButton JB_stampa = new JButton (Fun.Convert("[tampa"));
        JB_stampa.setMnemonic('P');
        // trazenje
        JB_trazi = new JButton (Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic('T');
        // refres
        JButton JB_refres = new JButton (Fun.Convert("Osvježi"));
        JB_refres.setMnemonic('O');
        // pomoc
        JButton JB_help = new JButton (Fun.Convert("Pomo}"));
        JB_help.setMnemonic('H');
        // Adding opens the same form as editing, but passes "0" in slot 8 instead of a selected
        // row number.
        JB_dodavanje.addActionListener(new  java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent event) {
                   // KONTROLA NA POZIV U INSERTER
                   String[]    par={"","","","","","","","","","","","",""};
                   par[0]=w_poduzece;
                   par[1]=w_nivo;
                   par[2]=w_skladiste;
                   par[3]=w_trgovina;
                   par[4]=w_godina;
                   par[5]=w_status;
                   // Authorization code for adding; slot 7 is cleared before the check.
                   par[6]="Mp08p01_1";
                   par[7]="";
                   if (Autorizacija.Autorizacija(par)) {
                       try {
                           par[6]= w_operater;
                           par[7]= ""+w_partner;
                           par[8]= "0";
                           Mp08p04_1.main(par,frame);
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(" "));
                       } catch (Exception ep) {
	                  ep.printStackTrace();
                       }
                    } else {
                       Fun.Greska(f1);
                    }
                 }
        });
        JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(ActionEvent event) {
                   // KONTROLA NA POZIV U ISPRAVAK
                   int yk = jt.getSelectedRow();
                   String[]    par={"","","","","","","","","","","","","","",""};
                   par[0]=w_poduzece;
                   par[1]=w_nivo;
                   par[2]=w_skladiste;
                   par[3]=w_trgovina;
                   par[4]=w_godina;
                   par[5]=w_status;
                   // Same steps as the double-click handler, checked against code Mp08p01_2.
                   par[6]="Mp08p01_2";
                   if (Autorizacija.Autorizacija(par)) {
                       try {
                          if (yk>-1)  {
                             par[6]= w_operater;
                             par[7]= ""+w_partner;
                             par[8]= jt.getValueAt(yk, 0).toString();
                             Mp08p04_1.main(par,frame);
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert(""));
                          } else {
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert("Selektiraj kontakt za ispravak"));
                          }
                       } catch (Exception ep) {
	                 ep.printStackTrace();
                       }
                    } else {
                       Fun.Greska(f1);
                    }
               }
        });
        // Deletes the selected contact after a yes/no dialog; brisi_red removes it from the
        // database and reloads the table.
        JB_brisi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // KONTROLA NA POZIV U BRISI
                int yk = jt.getSelectedRow();
                String[]    par={"","","","","","","","","",""};
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Mp08p01_3";
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        if (yk>-1)  {
                            par[6]= w_operater;
                            // Slot 7 holds redbr here and is not read afterwards; brisi_red gets
                            // the row number directly.
                            par[7]= jt.getValueAt(yk,0).toString();
                            // If the user answers no, only the message is cleared.
                            if (Fun.DaNeDialog(frame,"Brisati selektiranu stavku stavku ")) {
                               brisi_red(jt.getValueAt(yk,0).toString());
                            }
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj partnera za brisanje"));
                        }  
                     } catch (Exception ep) {
	                 ep.printStackTrace();
                     }
                  } else {
                     Fun.Greska(f1);
                  }
               }
        });
        // After authorization this handler only clears the status line.
        JB_stampa.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent event) {
                 // KONTROLA NA POZIV U STAMPU
                 String[]    par={"","","","","","",""};
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 par[6]="Mp08p01_4";
                 if (Autorizacija.Autorizacija(par)) {
                     try {
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(" "));
                     } catch (Exception ep) {
	                 ep.printStackTrace();
                     }
                  } else {
                     Fun.Greska(f1);
                  }
               }
        });
        // Opens Mp08p04_6 with the context and action code; main also clicks this button on a
        // launch with flag 99.
        JB_trazi.addActionListener(new  java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent event) {
                 // KONTROLA NA POZIV U TRAZENJE
                 String[]    par={"","","","","","",""};
                 par[0]=w_poduzece;
                 par[1]=w_nivo;
                 par[2]=w_skladiste;
                 par[3]=w_trgovina;
                 par[4]=w_godina;
                 par[5]=w_status;
                 par[6]="Mp08p04_6";
                 if (Autorizacija.Autorizacija(par)) {
                     try {
	               // Slot 6 still holds the action code here, not the operator.
	               Mp08p04_6.main(par);
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(" "));
                     } catch (Exception ep) {
	                 ep.printStackTrace();
                     }
                  } else {
                     Fun.Greska(f1);
                  }
               }
	});
        /* action na button refres */
        JB_refres.addActionListener(new java.awt.event.ActionListener() {
           // Reloads the rows, sorted by the first column only.
           public void actionPerformed(ActionEvent event) {
                 // KONTROLA NA POZIV U REFRESH
                  sql_order=" order by 1";
                  String[]    par={"","","","","","",""};
                  par[0]=w_poduzece;
                  par[1]=w_nivo;
                  par[2]=w_skladiste;
                  par[3]=w_trgovina;
                  par[4]=w_godina;
                  par[5]=w_status;
                  par[6]=w_operater;
                // preuzimanje nove vrijednosti u datamodelu
                  Vector pom = getFileStats();
                  _model.setDataVector(pom, vnames);
                 
                  // setModel recreates the table's columns from the model, which drops the widths
                  // and renderers, so they are set again below.
                  jt.setModel(_model);
                  jt.getColumnModel().getColumn(0).setPreferredWidth(60);
                  jt.getColumnModel().getColumn(1).setPreferredWidth(250);
                  jt.getColumnModel().getColumn(2).setPreferredWidth(250);
                  jt.getColumnModel().getColumn(3).setPreferredWidth(250);
                  jt.getColumnModel().getColumn(4).setPreferredWidth(250);
                  // Only column 0 gets a renderer here: a plain right-aligned one without the
                  // selection colours, unlike pomrefresh, which sets all five.
                  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
                  TableColumn namecol = jt.getColumnModel().getColumn(0);
                  namecol.setCellRenderer(renderer_right);
                // tekst poruke
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
 	   }
        });
        /* action na button pomoć */
        JB_help.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent event) {
                   // Opens "<helpDirectory>/Mp08p04.pdf" through Fun.run.
                   String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"} ;
                   try { Fun.run(ppp);
	          } catch (Exception e) {
                      e.printStackTrace();
 	          }
           }
         });
        // Built after the listeners that write to it; they run only on user actions, after the
        // constructor has finished.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JTextField.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        // JPanel defaults to FlowLayout, so the BorderLayout constraints passed to add here and
        // below are ignored.
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        JPanel      p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak,  BorderLayout.CENTER);
        p.add(JB_brisi,     BorderLayout.CENTER);
        p.add(JB_stampa,    BorderLayout.CENTER);
        p.add(JB_trazi,     BorderLayout.CENTER);
        p.add(JB_refres,    BorderLayout.CENTER);
        p.add(JB_help,      BorderLayout.CENTER);
        // container panela
        JPanel p2 = new JPanel();
        // The button row sits in the NORTH of p3, and p3 in the SOUTH of the content pane.
        JPanel p3 = new JPanel();
        BorderLayout   d = new BorderLayout();
        p3.setLayout(d);
        p3.add(p,BorderLayout.NORTH);
        Container contentPane = getContentPane();
        // postavljanje layowt-a ( treba SVAKO odvojiti linijom)
        contentPane.add(jsp, BorderLayout.NORTH);    // tabela
        contentPane.add(p1, BorderLayout.CENTER);    // poruka ?
        contentPane.add(p3, BorderLayout.SOUTH);     // button-i
        
	}      
   /**
    * Cell editor for amounts: edits in a formatted field and returns the entry as a Double.
    */
   public class Cell_1_Editor extends javax.swing.AbstractCellEditor  implements javax.swing.table.TableCellEditor {

                /**
                 * "##,###,##0.00" shows two decimals with thousands grouping; posto is not read in
                 * this class.
                 */
                DecimalFormat kune = new DecimalFormat("##,###,##0.00");
                DecimalFormat posto = new DecimalFormat("##0.00");
                /**
                 * One field is shared by every edit; getTableCellEditorComponent does not copy the
                 * cell value into it.
                 */
                JComponent component = new JFormattedTextField(kune);

          public Cell_1_Editor() {
          }
          // uzimam field koji će se editirati
          public Component getTableCellEditorComponent(JTable table,
  					  Object value,
					  boolean isSelected,
					  int rowIndex,
  					  int vColIndex) {

				// Whatever text the field held from the last edit stays in it.
				return component;
  	  }
          // implementacija prihvaćanja unesenog value-a
          public Object getCellEditorValue() {
             // The cast depends on JFormattedTextField being a JTextField.
             String ppp=((JTextField)component).getText();
             // MyDouble.parseDouble converts the typed text, which may follow the grouped format
             // above.
             Double ppd=new Double(MyDouble.parseDouble(ppp));
             int yk = jt.getSelectedRow();    
             String[]    par={"","","","","","","",""};
             par[0]=w_poduzece;
             par[1]=w_nivo;
             par[2]=w_skladiste;
             par[3]=w_trgovina;
             par[4]=w_godina;
             par[5]=w_status;
             par[6]="Mp08p01_2";
             if (Autorizacija.Autorizacija(par)) {
                 try {
                    if (yk>-1)  {
                        par[6]= w_operater;
                        par[7]= jt.getValueAt(yk,0).toString();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                   } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
                   }   
                 } catch (Exception ep) {
	               ep.printStackTrace();
                 }
              } else {
                 Fun.Greska(f1);
              }
              // The parsed value is returned whether or not authorization succeeded; only the
              // status message differs.
              return ppd;
          }    
            /**
             * Delegates to AbstractCellEditor, which notifies listeners that editing stopped.
             */
            public boolean stopCellEditing() {
     		return super.stopCellEditing();
      	    }

  }
    // za datum
    class DateRenderer extends ColorCellRenderer {
	/**
	 * Renders date values as text on the white and selection background of ColorCellRenderer.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Day.month.year with a four-digit year; set at construction, so the null branch below applies
	 * only if the field is cleared later.
	 */
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
 
              public DateRenderer() { super(); }
 
              /**
               * Called by DefaultTableCellRenderer for each cell; null gives an empty cell.
               */
              public void setValue(Object value) {
                   
                   if (formatter==null) {
                            
                      formatter = DateFormat.getDateInstance();
 
                      setHorizontalAlignment(SwingConstants.RIGHT);
 
                   }
 
                   // DateFormat.format accepts a Date or a Number and throws
                   // IllegalArgumentException for other types.
                   setText(  (value ==null) ? "" : formatter.format(value));

                   setHorizontalAlignment(SwingConstants.RIGHT);
 
              }
    }
    // Define a simple class to render the colors, text, etc
	class ColorCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Base renderer for the table: white cells, and RGB 221,255,242 for selected rows.
	 */
	private static final long serialVersionUID = 1L;
 
             public ColorCellRenderer() { }
             public Component getTableCellRendererComponent(JTable table,
                                          Object value,
                                          boolean isSelected,
                                          boolean hasFocus,
                                          int row,
                                          int column) {
 
               // The superclass sets text, font and the table's selection colours; the background
               // is then overwritten.
               Component pt = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
               // DefaultTableCellRenderer reuses one component for all cells, so the background is
               // reset on every call or a selected cell's colour would carry over.
               super.setBackground(new Color(255,255,255));
               if (isSelected) {
       		    super.setBackground(new Color(221,255,242));
               }
               return pt;
              }
	}
   // Define a simple class to render the colors, text, etc
        class ColorDecimalRenderer extends ColorCellRenderer {
	/**
	 * Formats Double values with a DecimalFormat and right-aligns them; other values are shown
	 * with toString.
	 */
	private static final long serialVersionUID = 1L;

		DecimalFormat formatter;
     
	      /**
	       * Builds the DecimalFormat from a pattern text and passes it to the main constructor.
	       */
	      ColorDecimalRenderer(String pattern) {
		       this(new DecimalFormat(pattern));
	      }
 
              /**
               * Right alignment is set here, so callers need not set it again.
               */
              ColorDecimalRenderer(DecimalFormat formatter) {
                  super();
                  this.formatter = formatter;
                  setHorizontalAlignment(SwingConstants.RIGHT);
              }
              /**
               * With "##,###,##0.00", a Double 1234.5 becomes 1,234.50 where the locale groups
               * with commas; a value such as Integer 7 is shown as "7".
               */
              public void setValue(Object value) {
                   
                   if (value == null) {
                            setText("");
                   } else if (value instanceof Double) {
                        setText(formatter.format(((Double)value).doubleValue()));
                   } else { setText(value.toString()); }
               
              }
        }
		// readstats
		public static Vector getFileStats() {
		// Loads the contact rows for w_poduzece as a Vector of five-field row vectors, in the
		// column order of vnames.
		try {
            // ucitavanje podataka u tablu : tu se ucita sve na temelju uvjeta
            if (w_partner!=0) {
               // Only this assignment sets sql_where; with w_partner 0 it is left as it was.
               sql_where=" and t1.sifpart = "+w_partner;
            }
            con = IniXml.getConnection();
            // tel_filter joins contact, phone, note and email with "00" between them, so
            // telefon_postoji can search the digits of all four fields at once.
            String sql="select t1.poduzece "+
                       "       ,t1.sifpart "+	
                       "       ,t1.redbr   "+	
                       "       ,t1.kontakt "+	
                       "       ,t1.telefon "+	
                       "       ,t1.napomena "+	
                       "       , (trim(t1.kontakt)||'00' || trim(t1.telefon)||'00' || trim(t1.napomena)||'00' || trim(t1.email) ) as tel_filter "+		
                       "       ,t1.email "+			 
                       "  from tpartner_tel t1 " +
                       " where t1.poduzece = ? "+        
                       sql_where+
                       sql_order;
            // Logs the final SQL; sql_where and sql_order are joined into it as text, and only the
            // company is a bound parameter.
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet	rs = stmt_read.executeQuery();
            Vector		results=new Vector();
            Vector		red = null;
            int i=0;
            // Without a phone filter, at most wbrojac (10000) rows are loaded; with a filter,
            // every row is read and tested.
            if (sql_where_telefon.trim().compareTo("")==0) {
               // The loop ends early when the result set runs out, so fewer rows than the limit is
               // normal.
               for (i=0;i<wbrojac; i++) {
                  if (!rs.next()) break;
                  // Keeps the sifpart of the first and last row loaded.
                  if (i==0) w_prvi=rs.getString("sifpart");
                  w_zadnji=rs.getString("sifpart");
                  red = new Vector();
                  red.add(rs.getString("redbr"));
                  red.add(rs.getString("kontakt"));
                  red.add(rs.getString("telefon"));
                  red.add(rs.getString("email"));
                  red.add(rs.getString("napomena"));
                  results.add(red);
               }
            } else {
               // Rows are added only when their tel_filter digits contain sql_where_telefon.
               while (rs.next()) {
                     // Fun.myGetString reads tel_filter.
                     if (telefon_postoji(Fun.myGetString(rs,"tel_filter"))) {
                         red = new Vector();
                         red.add(rs.getString("redbr"));
                         red.add(rs.getString("kontakt"));
                         red.add(rs.getString("telefon"));
                         red.add(rs.getString("email"));
                         red.add(rs.getString("napomena"));
                         results.add(red);
                     }    
               }
               
            }
            // Closed only on success; on an exception the statement and result set are left to the
            // driver.
            rs.close();
            stmt_read.close();
            return results;
           } catch (Exception sqle) {
              sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      // Callers pass this null straight to the table model.
	      return null;
           }
        }
        /**
         * Static reload of the table for use after a change, such as a delete from brisi_red; it
         * needs frame, jt, vnames and poruka to exist, so it works only once the constructor has
         * run.
         */
        public static void pomrefresh() {
            String[]    par={"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]=w_operater;
            // Uses the current sql_order, which the refresh button may have changed to " order by
            // 1".
            Vector pom = getFileStats();
            _model.setDataVector(pom, vnames);
	    jt.setModel(_model);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(250);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(250);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(250);
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        // Inner classes need an outer instance, so the static method creates them through frame.
        ColorDecimalRenderer decimal_right = frame.new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer  renderer_right = frame.new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer  renderer_center = frame.new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer  renderer_left = frame.new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_left);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_left);
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_left);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));


      }
      public static boolean telefon_postoji(String s_telefon)	  {
      /* procedura izdvaja znamenke iz teksta i trazi
         zadani telefonski broj
      */
        // filter telefona
        String  telefon_brojevi="";
	int     i=0;
        // A null s_telefon would throw a NullPointerException here; the method does not catch it.
        for (i=0;i<s_telefon.length();i++)  {
		// Takes one character at a time; letters, spaces and signs fail to parse and are skipped.
		String temp_slovo=s_telefon.substring(i,i+1);
		try			{
		   // error skace ako nije numeričko u npr 'a'
		   int temp_i=Integer.parseInt(temp_slovo);
		   // Appends the parsed digit.
		   telefon_brojevi=telefon_brojevi+temp_i;
		} catch (Exception e){ }
        }
        // dodavanje 00
        telefon_brojevi="00"+telefon_brojevi;
        // provjera
        int pozicija=telefon_brojevi.indexOf(sql_where_telefon);
	// Index 0 does not count, so a search value found only at the very start of the text gives
	// false.
	if (pozicija>0)	{
		return true;
	}
        return false;
      }
      /**
       * Deletes one contact, found by company, partner and row number, then reloads the table
       * through pomrefresh; it returns false and prints the error if any step throws.
       */
      public static boolean brisi_red(String redbr) {
         try {
             con = IniXml.getConnection();
             // The key has three parts, so the same redbr under another partner or company is not
             // affected.
             PreparedStatement stmt1 = con.prepareStatement (
		"delete from tpartner_tel "+
                " where "+
		"        poduzece = ? and "+
		" "+
                " sifpart  = ? and "+ 
                " redbr    = ?" );    
             stmt1.setString(1, w_poduzece);
             // w_partner is bound as an int, while the company and row number are bound as
             // strings.
             stmt1.setInt(2, w_partner);
             stmt1.setString(3, redbr);
             // The success message is set before the delete runs.
             poruka.setForeground(Color.green.darker());
             poruka.setText("Podaci obrisani");
             stmt1.executeUpdate();
             // Reloads with the current filters, which also clears the status line just set.
             pomrefresh();
             return true;
         } catch (Exception sqle) {
             sqle.printStackTrace();
             return false;
         }     
      }
      /**
       * Returns the partner's nazpart1 for the window title: empty if no row matches, "EXEPTION"
       * if the query throws.
       */
      private String ctrl_sifpart() {
        String result="";
		try {
	                con = IniXml.getConnection();
	                // Filtered by partner number and company, the same pair the contact rows
	                // belong to.
	                String sql=" select nazpart1 "+	
                 "  from tpartner "+
                 "  where sifpart = ?" +
                 " and "+
				 "   poduzece = ?";
	                PreparedStatement stmt_read = con.prepareStatement(sql);
	                stmt_read.setInt(1, w_partner);
	                stmt_read.setString(2, w_poduzece);
	                ResultSet	rs = stmt_read.executeQuery();
	                // Only the first matching row is read.
	                if (rs.next()) {
                       result=Fun.myGetString(rs,"nazpart1");
	                }
	                rs.close();
	                stmt_read.close();
	                return result;
	           } catch (Exception sqle) {
	            sqle.printStackTrace();
	            return "EXEPTION";
		   }
        }
        
        
    
    /**
       * Start the application.
       */ 
     public static void main(String[] args) {
    	 // args[0] to args[6] are read outside any try block, so fewer than seven arguments throws
    	 // ArrayIndexOutOfBoundsException before the window opens.
    	 w_poduzece    = args[0];
         w_nivo        = args[1];
         w_skladiste   = args[2];
         w_trgovina    = args[3];
         w_godina      = args[4];
         w_status      = args[5];
         w_operater    = args[6];
         w_direkatan_pristup=0;
         try {
              // args[7] is optional; a missing or non-numeric value gives 0, and only 99 changes
              // behaviour (auto search and exit on close).
              w_direkatan_pristup=Integer.parseInt(args[7]);
         } catch (Exception ep) {
              w_direkatan_pristup=0;
         }
         // sifra partnera

         try {
        	 // args[8] is optional; 0 means no partner, so sql_where stays unchanged in
        	 // getFileStats.
        	 w_partner=Integer.parseInt(args[8]);
         } catch (Exception ep) {
        	 w_partner=0;
         }
         
         
        try {
                  try {
                	  // If loading the settings fails, the error is printed and the keys below
                	  // fall back to "N/A".
                	  IniXml.IniXml();   
                  } catch (Exception ep) {
                	 ep.printStackTrace(); 
                  }
                  // These fields are stored for other code; the queries in this class connect
                  // through IniXml.getConnection.
                  helpDirectory             = IniXml.opcije.get("helpDirectory","N/A"); 		
                  databaseDirectory         = IniXml.opcije.get("databaseDirectory","N/A");   
                  pdfDirectory              = IniXml.opcije.get("pdfDirectory","N/A"); 
                  acrobatpath               = IniXml.opcije.get("acrobatpath","N/A"); 
                  dbDriver                  = IniXml.opcije.get("dbDriver","N/A");  
                  dbUrl                     = IniXml.opcije.get("dbUrl","N/A");    
                  dbUser                    = IniXml.opcije.get("dbUser","N/A");   
                  dbPassword                = IniXml.opcije.get("dbPassword","N/A");   
                  try {                  
                     // Opens a connection at start so database errors show up early; later calls
                     // reassign con.
                     con = IniXml.getConnection();
                  } catch (Exception sqle) {
                	 sqle.printStackTrace();  
                     System.out.println(sqle.getMessage());
                  }
                	  
                  // The constructor queries the database and fills the table before the window is
                  // shown.
                  Mp08p04  tf  = new Mp08p04();
                  // briši kod aktivacije sa kliznog izbornika
                  tf.addWindowListener(new WindowAdapter() {
                 	  // Adds a second windowClosing listener that does nothing; the constructor's
                 	  // listener still runs for launch flag 99.
                 	  public void windowClosing(WindowEvent e) {
                 	  }
                  });
	           Fun.MyDebug("direktan pristup="+w_direkatan_pristup);
	           tf.setVisible(true);
	           // nastavi kao da je kliknuo
	           if (w_direkatan_pristup==99)    {
	        	  Fun.MyDebug("do klik");
	              // doClick runs the search action as if the user had pressed the button,
	              // including its authorization check.
	              tf.JB_trazi.doClick();
	           }
          } catch (Exception e) {
              e.printStackTrace();
              System.out.println("Error in main");
          }
      }   
  }
