/*
 * A Swing window for correcting the installments of one deduction in table tobusta, chosen by
 * company, worker code, partner code and partija_k. The constructor reads the ini options, opens
 * its own JDBC connection, builds the form and a fixed-size read-only table, then calls
 * FetchFields to fill both. FetchFields first calls CitajParametre, which sets w_brobrad, and
 * every later query and update filters on it. "Ispravak" copies the selected table row into the
 * edit fields through FetchRata, and "Spremi" runs ctrl_all and then upd_all in one transaction
 * before reloading. Closing the window closes the connection and asks the parent Od10p03 to
 * refresh.
 */
package hr.obradex.od.od10p03;

import hr.obradex.util.BMException;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.KontrolaPNB;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradnika_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvop_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Edit frame opened from Od10p03, which it refreshes through pomrefresh when it closes; it owns
 * its connection con for its whole life.
 */
public class Od10p03_2 extends MyJFrame 
{

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp     = "Od10p03_2";
  
  // inija parametri		
  public String helpDirectory   = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory  = "";
  
  public String dbDriver   = "";
  public String dbUrl   = "";
  public String dbUser   = "";
  public String dbPassword   = "";
  //JDBC Connection
  public Connection    con;
  
  /**
   * Pattern shared by the date field, the date column renderer and Fun.Str2Date in upd_all, so a
   * typed date parses back with the format it was shown in; the ini value replaces this default.
   */
  public String dateFormat = "dd/MM/yyyy"; 
  
  /**
   * Context values copied from args[0..6] in the constructor; only p_poduzece is used in queries
   * and in the combo setup.
   */
  public String   p_poduzece = "0";
  public String   p_nivo     = "0";  
  public String   p_skladiste= "0";
  public String   p_trgovina = "0";
  public String   p_godina   = "0";
  public String   p_status   = "0"; 
  public String   p_operater = "";
  
  /**
   * Key of the edited deduction, from args[7..9]; FetchFields and FetchRata receive these strings
   * and splice sifrad and sifpart into SQL text.
   */
  public String   p_sifrad   = "";
  public String   p_sifpart  = "";
  public String   p_partija_k= "";
  
   /**
    * Fixed number of table rows; getFileStats builds this many and FetchFields pads up to it with
    * zero rows.
    */
   int    wbrojac   = 200;
   /**
    * Processing number read by CitajParametre; queries and the update match rows whose brobrad is
    * 0 or this value, so it must be loaded before upd_all runs.
    */
   int    w_brobrad = 0;
   JLabel poruka; 
   Od10p03  parent;
   Od10p03_2 frame;
 
   private JTable jt;
   public String werrmsg = "";
   
   JFormattedTextField      w_sifrad;         
   JFormattedTextField      w_sifpart;        
   JFormattedTextField      w_sifval;         
   JFormattedTextField      w_partija_k;      
   JFormattedTextField      w_brdok1;         
   JFormattedTextField      w_brdok;          
   JFormattedTextField      w_opis;           
   JFormattedTextField      w_datisp;         
   JFormattedTextField      w_rata;             
   JFormattedTextField      w_iznos;          
   JFormattedTextField      w_iznosd;         
   JFormattedTextField      w_vop;          
      
   Tradnika_Combo       Csifrad; 
   Tpartner_Combo       Csifpart;
   Tvalute_Combo        Csifval;
   Tvop_Combo           Cvop;
   
   JLabel l_sifrad;   
   JLabel l_sifpart;  
   JLabel l_sifval;   
   JLabel l_partija_k;
   JLabel l_brdok1;   
   JLabel l_opis;     
   JLabel l_datisp;   
   JLabel l_rata; 
   JLabel l_iznos;    
   JLabel l_iznosd;   
   JLabel l_vop;
      
   /**
    * Column order here is the model order that FetchFields, getFileStats and the Ispravak handler
    * address by index 0 to 6.
    */
   String titles[] = {"Rata","Datum","Iznos","Poziv","Broj dokumenta","Opis","Vrsta obust."};
 
   /**
    * Expects at least ten args in the order used below; a shorter array throws
    * ArrayIndexOutOfBoundsException before any window is built.
    */
   public Od10p03_2(String[] args,Od10p03 prnt)  throws ParseException
   { 
    //Constructor
      super.setTitle("Ispravak obustava");     
      frame = this;
      parent = prnt;

      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2]; 
      p_trgovina  = args[3]; 
      p_godina    = args[4]; 
      p_status    = args[5];    
      p_operater  = args[6];
      p_sifrad    = args[7];
      p_sifpart   = args[8];
      p_partija_k = args[9];
      
      // citaj ini
		try {
	    	// A failed ini read is only printed, and the lookups below then fall back to their
	    	// defaults, "N/A" for the paths and database settings.
	    	IniXml.IniXml();
		}catch(Exception ep) {
		    ep.printStackTrace();
		}
    	helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
        dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
        dbUser   = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
        // dbDriver
      try
      {
    	 String databaseDriverName = dbDriver;
		 // Loads the configured driver class before connecting. If loading or connecting fails,
		 // con stays null, the error is only printed, and later database calls fail inside their
		 // own catch blocks.
		 Class.forName(databaseDriverName).newInstance();
		 con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } 
      catch (Exception sqle) 
      {
	        sqle.printStackTrace ();
			System.out.println(sqle.getMessage());  
      }
      
      // Both the close box and the Izlaz button end up here, because Izlaz dispatches
      // WINDOW_CLOSING.
      this.addWindowListener(new WindowAdapter()
      {
          public void windowClosing(WindowEvent e) 
          {
           // Closes this frame's own connection; errors, including a null con, are ignored.
           try{con.close();}catch (Exception e1){}
           // The parent refresh is queued on the event thread so it runs after the close handling;
           // any exception from it is swallowed.
           javax.swing.SwingUtilities.invokeLater(new Runnable() 
           {
               public void run() 
               {
                 try{parent.pomrefresh();}catch (Exception e){}
               }
            });  
          } 
      });
	  
     setSize(800,500);
     Fun.center(this);

      // -- Text boxes
      DecimalFormat  f_sifra2  = new DecimalFormat("#0");
      DecimalFormat  f_sifra3  = new DecimalFormat("##0" );     
      DecimalFormat  f_sifra4  = new DecimalFormat("###0" );
      DecimalFormat  f_sifra6  = new DecimalFormat("#####0" ); 
      // The '*' mask character accepts any character, so the partija and poziv fields take exactly
      // 22 free characters, and upd_all passes 22 as the limit for both.
      MaskFormatter f_partija  = new MaskFormatter("**********************"); 
      // Description mask of 250 characters, the same limit upd_all passes for opis; masked text is
      // padded with blanks, which is why values are trimmed before use.
      MaskFormatter f_opis     = new MaskFormatter(RFormat.Repeat("*",250));
         
      DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");        

      w_sifrad      = new JFormattedTextField(f_sifra4); 
      // Each code field is paired with a lookup combo built around it; 15 is passed along with the
      // company code.
      Csifrad       = new Tradnika_Combo(w_sifrad,15,p_poduzece);
         
      w_sifpart     = new JFormattedTextField(f_sifra6); 
      Csifpart      = new Tpartner_Combo(w_sifpart,15,p_poduzece);
         
      w_sifval      = new JFormattedTextField(f_sifra3); 
      // The currency combo takes the company as an int, so p_poduzece is trimmed and parsed here
      // rather than passed as text.
      Csifval       = new Tvalute_Combo(w_sifval, 15,Fun.Str2Int(p_poduzece.trim()));
          
      w_partija_k   = new JFormattedTextField(f_partija);
      w_brdok1      = new JFormattedTextField(f_sifra2);  
      w_brdok       = new JFormattedTextField(f_partija);
      w_opis        = new JFormattedTextField(f_opis);  
      w_datisp      = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
      w_rata        = new JFormattedTextField(f_sifra3); 
      w_iznos       = new JFormattedTextField(f_iznos); 
      w_iznosd      = new JFormattedTextField(f_iznos); 
      w_vop         = new JFormattedTextField(f_sifra2); 
      // The deduction-type combo is limited to codes 500 to 599, the same range that ctrl_vop
      // checks before saving.
      Cvop          = new Tvop_Combo(w_vop,60,500,599);           
      
      // Label texts pass through Fun.Convert, as do the tooltips and messages below.
      l_sifrad     =  new JLabel(Fun.Convert("[ifra radnika"));  
      l_sifpart    =  new JLabel(Fun.Convert("[ifra vjerovnika"));  
      l_sifval     =  new JLabel(Fun.Convert("[ifra valute"));  
      l_partija_k  =  new JLabel(Fun.Convert("Partija kredita"));  
      l_brdok1     =  new JLabel(Fun.Convert("Broj dokumenta"));  
      l_opis       =  new JLabel(Fun.Convert("Opis"));  
      l_datisp     =  new JLabel(Fun.Convert("Datum otplate"));  
      l_rata       =  new JLabel(Fun.Convert("Broj rate"));  
      l_iznos      =  new JLabel(Fun.Convert("Iznos rate"));  
      l_iznosd     =  new JLabel(Fun.Convert("Devizni iznos"));  
      l_vop        =  new JLabel(Fun.Convert("Šifra obustave"));  
   
      l_sifrad.setLabelFor(w_sifrad);
      l_sifpart.setLabelFor(w_sifpart);
      l_sifval.setLabelFor(w_sifval);
      l_partija_k.setLabelFor(w_partija_k);
      l_brdok1.setLabelFor(w_brdok1);
      l_opis.setLabelFor(w_opis);
      l_datisp.setLabelFor(w_datisp);
      l_rata.setLabelFor(w_rata);
      l_iznos.setLabelFor(w_iznos);
      l_iznosd.setLabelFor(w_iznosd);
      l_vop.setLabelFor(w_vop);
      
      
      w_sifrad.setToolTipText(Fun.Convert("Šifra radnika"));
      w_sifpart.setToolTipText(Fun.Convert("[ifra vjerovnika/banke")); 
      w_sifval.setToolTipText(Fun.Convert("[ifra valute (devizna klauzula)")); 
      w_partija_k.setToolTipText(Fun.Convert("Partija kredita")); 
      w_brdok1.setToolTipText(Fun.Convert("Broj modela")); 
      w_brdok.setToolTipText(Fun.Convert("Poziv na broj")); 
      w_opis.setToolTipText(Fun.Convert("Opis kredita")); 
      w_datisp.setToolTipText(Fun.Convert("Datum otplate")); 
      w_rata.setToolTipText(Fun.Convert("Broj rate")); 
      w_iznos.setToolTipText(Fun.Convert("Iznos rate u eurima")); 
      w_iznosd.setToolTipText(Fun.Convert("Iznos rate u zadanoj valuti")); 
      w_vop.setToolTipText(Fun.Convert("Šifra obustava")); 
      
      w_sifrad.setColumns(4);      
      w_sifpart.setColumns(6); 
      w_sifval.setColumns(2); 
      w_partija_k.setColumns(20);      
      w_brdok1.setColumns(2); 
      w_brdok.setColumns(16); 
      w_opis.setColumns(30);  
      w_datisp.setColumns(6); 
      w_rata.setColumns(4); 
      w_iznos.setColumns(12); 
      w_iznosd.setColumns(12); 
      w_vop.setColumns(3); 
      
      w_iznos.setHorizontalAlignment(JTextField.RIGHT);
      w_iznosd.setHorizontalAlignment(JTextField.RIGHT); 
      w_vop.setHorizontalAlignment(JTextField.RIGHT); 
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
	  poruka.setForeground(Color.green.darker());
 
      // -- Buttons
      JPanel    textControlsPane = new JPanel();
      JButton   wspremi          = new JButton("Spremi");
      JButton   wispravi         = new JButton(Fun.Convert("Ispravak"));
      JButton   wizlaz           = new JButton(Fun.Convert("Izlaz"));
      
      JButton wpomoc = new JButton(Fun.Convert("Pomo}"));
      
      wspremi.setMnemonic(KeyEvent.VK_S);
      wispravi.setMnemonic(KeyEvent.VK_P); 
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wpomoc.setMnemonic(KeyEvent.VK_H); 
  
      // Seeds the key fields from the arguments; FetchFields later replaces them with the values
      // from the first stored row.
      w_sifrad.setValue(new Integer(Fun.Str2Int(p_sifrad)));
      w_sifpart.setValue(new Integer(Fun.Str2Int(p_sifpart)));
      w_partija_k.setValue(new String(p_partija_k));
      
  // neguzivo
      w_sifrad.setEnabled(false); 
      w_sifpart.setEnabled(false); 
      w_sifval.setEnabled(false); 
      w_partija_k.setEnabled(false);
      w_rata.setEnabled(false);
     
      // Disables the first child component of each key combo as well, so the fixed key can't be
      // changed through the lookup either.
      Csifrad.getComponent(0).setEnabled(false);
      Csifpart.getComponent(0).setEnabled(false);
      Csifval.getComponent(0).setEnabled(false);
     
// buttoni
      
      wspremi.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
           poruka.setText(" ");
           // Saves only if the poziv na broj check and the deduction-type check in ctrl_all pass;
           // otherwise ctrl_all has already written the reason to poruka.
           if(ctrl_all())
           {
             try
            	{
	            	// Turns off auto-commit so the update is committed or rolled back as one unit.
	            	con.setAutoCommit(false); 
	           		upd_all(); 
	          		con.commit();
	        	}   
	        	catch (Exception sqle)
	        	{
	     		   try
	     		   {	
	                  // On any failure the update is rolled back, auto-commit is restored and the
	                  // message is shown in a dialog.
	                  con.rollback();   
	                  con.setAutoCommit(true);
	                  System.out.println("rollback");
	                  Fun.ErrDialog(null,sqle.getLocalizedMessage());
	     		   } catch (Exception e1){} 	
	             }
	             // Reloads the table after success or failure so it shows what is now stored.
	             FetchFields(p_sifrad,p_sifpart,p_partija_k);
	        	 // Restores auto-commit after the successful path too, leaving the connection as
	        	 // the other methods expect it.
	        	 try{con.setAutoCommit(true);} catch (Exception e1){}
	           }  
      	}
      });   
      
      wispravi.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e) 
          {
           try
           {
            // With row selection off and cell selection on, this still gives the row of the
            // selected cell; -1 means nothing is selected.
            int yk = jt.getSelectedRow();
            if(yk > -1)
            {
              // getValueAt takes a view column, so model column 0 (rata) is converted first; this
              // finds the installment number even if the user has moved columns.
              String rata = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString().trim();
              // Rata 0 marks the zero-padding rows from getFileStats or FetchFields, which hold no
              // stored installment, so editing is refused.
              if(Fun.Str2Int(rata) == 0)
              {
                poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert("E ne može :)"));
              }
              else
              {
               // Loads the chosen installment into the edit fields, including w_rata, which
               // upd_all later uses as the row key.
               FetchRata(p_poduzece,p_sifrad,p_sifpart,p_partija_k,rata);
              }
              // Clears the selection and moves focus to the first editable field, the model
              // number.
              jt.clearSelection();
              w_brdok1.requestFocusInWindow();
              poruka.setText(Fun.Convert(""));
            }
            else
            {
              poruka.setForeground(Color.red);
        	  poruka.setText(Fun.Convert("Selektiraj ratu za ispravak"));
            }
           }
           catch (Exception ep)
           {
             ep.printStackTrace();
             Fun.ErrDialog(frame, ep.getMessage());
           }   
          }
      }); 
      
      wizlaz.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e) 
          {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
      });

	  wpomoc.addActionListener(new ActionListener()
      {
           public void actionPerformed(ActionEvent event) 
           {
            // Builds the path helpDirectory + "/Od10p03_2.pdf" and hands it to Fun.run; errors are
            // only printed.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try
            {
              Fun.run(ppp);  
            }
            catch (Exception e)
            {
              e.printStackTrace();
            } 
           }
      });
      
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 30));
     
      // -- Table in ScrollPane
      Object stats[][] = getFileStats();
      // Table backed by the padded array from getFileStats; every cell is read-only, and editing
      // happens only through the form fields.
      jt = new JTable(stats, titles) 
      {
       public boolean isCellEditable(int rowIndex, int mColIndex) 
       {
         return false;
       }
      };
      // With auto-resize off, the preferred widths set below are kept and a horizontal scroll bar
      // appears when needed.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);      
      jt.setSelectionBackground(new Color(221,255,242)); 
      jt.setRowSelectionAllowed(false);
      jt.setColumnSelectionAllowed(false);
      jt.setCellSelectionEnabled(true);      
      Font pomfont = new Font("Dialog",Font.BOLD,12);     
      jt.getTableHeader().setFont(pomfont);
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // Gives every column the multi-line header renderer.
      Enumeration enum1 = jt.getColumnModel().getColumns();
          while (enum1.hasMoreElements()) 
          { 
           ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
          } 
      
      jt.getColumnModel().getColumn(0).setPreferredWidth(50);
      jt.getColumnModel().getColumn(1).setPreferredWidth(100);
      jt.getColumnModel().getColumn(2).setPreferredWidth(140);
      jt.getColumnModel().getColumn(3).setPreferredWidth(60);
      jt.getColumnModel().getColumn(4).setPreferredWidth(170);
      jt.getColumnModel().getColumn(5).setPreferredWidth(180);
      jt.getColumnModel().getColumn(6).setPreferredWidth(50);
      
      DefaultTableCellRenderer right  = new DefaultTableCellRenderer();
      right.setHorizontalAlignment(SwingConstants.RIGHT); 
      DefaultTableCellRenderer left  = new DefaultTableCellRenderer();
      left.setHorizontalAlignment(SwingConstants.LEFT); 
      DefaultTableCellRenderer centar   = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER); 
        
      TableColumn c0 = jt.getColumnModel().getColumn(0);
      c0.setCellRenderer(right);
      
      TableColumn c1 = jt.getColumnModel().getColumn(1);
      // Column 1 holds java.util.Date values or null; DateRenderer shows them with dateFormat and
      // shows null as blank.
      c1.setCellRenderer(new DateRenderer());

     
      TableColumn c2 = jt.getColumnModel().getColumn(2);
      // Amount column is rendered with the same grouping pattern as the amount fields, so table
      // and form look alike.
      c2.setCellRenderer(new DecimalRenderer(f_iznos));
      
      TableColumn c3 = jt.getColumnModel().getColumn(3);
      c3.setCellRenderer(right);

      TableColumn c4 = jt.getColumnModel().getColumn(4);
      c4.setCellRenderer(left);
      	  
      TableColumn c5 = jt.getColumnModel().getColumn(5);
      c5.setCellRenderer(left);
      
      TableColumn c6 = jt.getColumnModel().getColumn(6);
      c6.setCellRenderer(right);

      JScrollPane jsp = new JScrollPane(jt);
      
      // First load: sets w_brobrad through CitajParametre, fills the key fields and the table, and
      // sets w_sifval, which the next check reads.
      FetchFields(p_sifrad,p_sifpart,p_partija_k);
      
      // Leaves editable only the amount that matches the currency. For codes 385 and 978 the iznos
      // field stays enabled; for any other code, e.g. 840, only iznosd does. FetchFields applies
      // the same split to the table's amount column.
      if(w_sifval.getText().trim().compareTo("385") == 0 || w_sifval.getText().trim().compareTo("978") == 0)
      {
          w_iznosd.setEnabled(false);
      }    
      else
      {
          w_iznos.setEnabled(false); 
      }
      
 // === Add components using XmFormLayout
 
     String[] constraints = {
     	                    "l_sifrad.top=form.top+20", "l_sifrad.left=form.left+20", "w_sifrad.vcenter=l_sifrad.vcenter", "w_sifrad.left=w_sifpart.left", 
     	                    "Csifrad.vcenter=l_sifrad.vcenter", "Csifrad.left=w_sifpart.right+4", "Csifrad.right=form.hcenter",
     	                    "l_sifpart.top=l_sifrad.bottom+10", "l_sifpart.left=l_sifrad.left", "w_sifpart.vcenter=l_sifpart.vcenter","w_sifpart.left=l_sifpart.right+8",
     	                    "Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=Csifrad.left", "Csifpart.right=Csifrad.right",
     	                    "l_sifval.vcenter=l_sifrad.vcenter", "l_sifval.left=form.hcenter+20", "w_sifval.vcenter=l_sifval.vcenter", "w_sifval.left=w_partija_k.left",
     	                    "Csifval.vcenter=l_sifval.vcenter", "Csifval.left=w_sifval.right+8", "Csifval.right=form.right-20",
     	                    "l_partija_k.top=l_sifval.bottom+10", "l_partija_k.left=l_sifval.left", "w_partija_k.vcenter=l_partija_k.vcenter","w_partija_k.left=l_partija_k.right+8","w_partija_k.right=Csifval.right",
     	                    "l_brdok1.top=l_sifpart.bottom+10", "l_brdok1.left=l_sifrad.left","w_brdok1.vcenter=l_brdok1.vcenter", "w_brdok1.left=w_sifrad.left","w_brdok.vcenter=l_brdok1.vcenter","w_brdok.left=w_brdok1.right+8","w_brdok.right=Csifrad.right",
     	                    "l_rata.vcenter=l_brdok1.vcenter", "l_rata.left=l_sifval.left", "w_rata.vcenter=l_rata.vcenter","w_rata.left=w_sifval.left",
     	                    "l_opis.top=l_rata.bottom+10", "l_opis.left=l_sifrad.left", "w_opis.vcenter=l_opis.vcenter","w_opis.left=w_sifrad.left","w_opis.right=Csifrad.right",
     	                    "l_datisp.vcenter=l_opis.vcenter", "l_datisp.left=l_sifval.left", "w_datisp.vcenter=l_datisp.vcenter","w_datisp.left=w_sifval.left",
     	                    "l_iznos.top=l_opis.bottom+10", "l_iznos.left=l_sifrad.left", "w_iznos.vcenter=l_iznos.vcenter","w_iznos.left=w_sifrad.left",
     	                    "l_iznosd.vcenter=l_iznos.vcenter", "l_iznosd.left=l_sifval.left", "w_iznosd.vcenter=l_iznosd.vcenter","w_iznosd.left=w_sifval.left",
     	                    "l_vop.top=l_iznosd.bottom+12", "l_vop.left=l_sifrad.left", "w_vop.vcenter=l_vop.vcenter","w_vop.left=w_sifrad.left",
     	                    "Cvop.vcenter=w_vop.vcenter", "Cvop.left=Csifrad.left", "Cvop.right=Csifrad.right",
     	                    "jsp.top=l_vop.bottom+8", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=por.top-4",
     	                    "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
     	                    "wspremi.bottom=wizlaz.bottom", "wspremi.top=wizlaz.top", "wspremi.right=wispravi.left-4",
     	                    "wispravi.bottom=wizlaz.bottom", "wispravi.top=wizlaz.top", "wispravi.right=wizlaz.left-4",
     	                    "wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter+2", 
     	                    "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
     	    
     };


     // Positions the components by the named constraints above; each add below must use the same
     // name as in the constraints, e.g. "whelp" for wpomoc.
     XmFormLayout mfCL = new XmFormLayout(constraints);
     mfCL.setDebug(false);
     textControlsPane.setLayout(mfCL);
     textControlsPane.setPreferredSize(new Dimension(800, 400));

     // Add dialog components
     textControlsPane.add("l_sifrad",l_sifrad); 
     textControlsPane.add("w_sifrad",w_sifrad); 
     textControlsPane.add("Csifrad",Csifrad); 
     textControlsPane.add("l_sifpart",l_sifpart); 
     textControlsPane.add("w_sifpart",w_sifpart); 
     textControlsPane.add("Csifpart",Csifpart); 
     textControlsPane.add("l_sifval",l_sifval); 
     textControlsPane.add("w_sifval",w_sifval); 
     textControlsPane.add("Csifval",Csifval); 
     textControlsPane.add("l_partija_k",l_partija_k); 
     textControlsPane.add("w_partija_k",w_partija_k);     
     textControlsPane.add("l_rata",l_rata); 
     textControlsPane.add("w_rata",w_rata);     
     textControlsPane.add("l_brdok1",l_brdok1); 
     textControlsPane.add("w_brdok1",w_brdok1);
     textControlsPane.add("w_brdok",w_brdok);   
     textControlsPane.add("l_opis",l_opis); 
     textControlsPane.add("w_opis",w_opis);  
     textControlsPane.add("l_datisp",l_datisp); 
     textControlsPane.add("w_datisp",w_datisp);       
     textControlsPane.add("l_iznos",l_iznos); 
     textControlsPane.add("w_iznos",w_iznos);  
     textControlsPane.add("l_iznosd",l_iznosd); 
     textControlsPane.add("w_iznosd",w_iznosd);   
     textControlsPane.add("l_vop",l_vop); 
     textControlsPane.add("w_vop",w_vop); 
     textControlsPane.add("Cvop", Cvop);  
     textControlsPane.add("jsp",jsp);  
     textControlsPane.add("por",por);  
     textControlsPane.add("wspremi",wspremi);
     textControlsPane.add("wispravi",wispravi);  
     textControlsPane.add("wizlaz",wizlaz);
     textControlsPane.add("whelp",wpomoc);
           
     this.setContentPane(textControlsPane); 
     
     // Focus is requested later on the event thread, after the frame has been laid out and shown.
     javax.swing.SwingUtilities.invokeLater(new Runnable() 
     {
        public void run() 
        {
         w_brdok1.requestFocusInWindow();
        } 
     });  
      
     Fun.center(this); 
       
   }  // end constructora
   
 /**
  * Validates the form in order: model number, then the combined poziv na broj, then the deduction
  * type. It stops at the first failure, which writes its message to poruka, and returns false on
  * any exception.
  */
 private boolean ctrl_all() 
 {
   try
   {  		 
 		// Checks the model-number field through Fun.ctrl_Unos_Ob with label l_brdok1 and 2 as an
 		// argument; false ends the validation.
 		if (Fun.ctrl_Unos_Ob (poruka, w_brdok1, l_brdok1, 2, false) == false) return false;
       
        // Builds the full reference as "HR", the model number formatted by RFormat.RFormat with 0
        // and 2 as arguments, then the trimmed poziv text; KontrolaPNB checks this string.
        String pom = "HR" + RFormat.RFormat(Fun.Str2Int(w_brdok1.getText().trim()),0,2) + w_brdok.getText().trim(); 
        
		String kpnb = KontrolaPNB.kontrolaPNBT(pom);
		// An empty result means the check passed. A message containing "implementirana" is also
		// let through, so only other messages block saving.
		if (kpnb.length() > 0 && kpnb.indexOf("implementirana") < 0) 
		{
		    poruka.setForeground(Color.red);
			poruka.setText("Poziv na broj " + pom + ": " + kpnb);
		    w_brdok1.requestFocus();
		    return false;
		}
		
	    // The last check reads the tvop table for the entered deduction code.
	    if (ctrl_vop())  return true;
	    else return false;
   }
   catch (Exception e)
   {
     e.printStackTrace();
     System.out.println(e.getMessage());
     poruka.setText(e.getMessage());
     poruka.setForeground(Color.red);
     return false;
   }
  } 
  
/**
 * Writes the edit fields back to the single tobusta row identified by company, worker, partner,
 * partija and rata. It runs inside the transaction opened by the Spremi handler and throws
 * SQLException so that handler can roll back. It relies on w_brobrad from the last FetchFields and
 * on w_rata set by FetchRata.
 */
private void upd_all() throws SQLException
{     
      PreparedStatement stmt  = con.prepareStatement(
			"update tobusta set datisp = ?, "        +
			" opis   = ?, "                          +
			" brdok1 = ?, "                          + 
			" brdok  = ?, "                          + 
			" iznos  = ?, "                          + 
			" iznosd = ?, "                          + 
			" sifvop = ?   "                         +						
			" where      poduzece = ? "              + 
			" and (brobrad = 0 or brobrad = "        + w_brobrad  + ") "   +
			" and sifrad   = ? "                     +         
			" and sifpart  = ? "                     +
			" and partija_k= ? "                     +
			" and rata     = ? "                  
						);	
												
            // The date is parsed with the same dateFormat as the field; a blank or unparsable date
            // fails here, and the save is rolled back.
            stmt.setDate(1,new java.sql.Date(Fun.Str2Date(w_datisp.getText(),dateFormat).getTime())); 
            // Fun.safeSetString gets 250, the opis mask length.
            Fun.safeSetString(stmt, 2, w_opis.getText().trim(), 250);
            stmt.setInt(3,Fun.Str2Int(w_brdok1.getText().trim()));
            Fun.safeSetString(stmt, 4, w_brdok.getText().trim(), 22);   
			// Both amounts are written whichever one is enabled; the disabled one keeps the value
			// FetchRata loaded.
			stmt.setDouble(5,MyDouble.parseDouble(w_iznos.getText().trim()));				
			stmt.setDouble(6,MyDouble.parseDouble(w_iznosd.getText().trim()));
			// Parameters 8 to 12 are the key; brobrad is not a parameter because the SQL text
			// already contains w_brobrad.
			stmt.setInt(7, Fun.Str2Int(w_vop.getText().trim()));	    																		
			stmt.setInt(8,Fun.Str2Int(p_poduzece)); 
            stmt.setInt(9,Fun.Str2Int(w_sifrad.getText().trim()));
            stmt.setLong(10,Fun.Str2Long(w_sifpart.getText().trim()));
            // partija_k gets the 22-character limit of its mask; like the other key values, it
            // comes from the disabled fields filled by the loads.
            Fun.safeSetString(stmt, 11, w_partija_k.getText().trim(), 22);
			stmt.setInt(12,Fun.Str2Int(w_rata.getText().trim()));         
            stmt.executeUpdate(); 
            stmt.close();
            // Sets the success message before the caller commits; if the commit fails, the
            // rollback path shows the error in a dialog.
            poruka.setText("Podaci ažurirani"); 	
}	
 /**
  * Loads one installment into the edit fields. Only partija is bound as a parameter; the other key
  * values are spliced into the SQL text. If no row matches, the fields keep their previous values,
  * and errors are only printed.
  */
 private void FetchRata(String poduzece,String sifrad,String sifpart,String partija,String rata)
 {
   try
   {
 	 String sql = 
     "select * from tobusta where      poduzece = " + poduzece +
     " and (brobrad = 0 or brobrad = "               + w_brobrad + ") " +
     " and sifrad   = " + sifrad +
     " and sifpart  = " + sifpart +
     " and partija_k= ?" +
     " and rata     = " + rata;
 	 
 	 PreparedStatement stmt_read = con.prepareStatement(sql);
 	 stmt_read.setString(1, partija.trim());
 	 ResultSet rs = stmt_read.executeQuery();
 	   
 	   // Only the first matching row is read; the key includes rata, so more than one match is not
 	   // expected.
 	   if(rs.next())
 	   {
 		  w_rata.setValue(new Integer(Fun.myGetInt(rs, "rata")));
 		  w_brdok1.setValue(new Integer(Fun.myGetInt(rs, "brdok1")));
 		  w_brdok.setValue(Fun.myGetString(rs, "brdok"));
 		  w_datisp.setValue(Fun.myGetDate(rs, "datisp"));
 		  w_opis.setValue(Fun.myGetString(rs, "opis"));
 		  w_iznos.setValue(new Double(Fun.myGetDouble(rs, "iznos")));
 		  w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
 		  w_vop.setValue(new Integer(Fun.myGetInt(rs, "sifvop"))); 
 	   }  
 	   rs.close();
       stmt_read.close();  
   } 
   catch (Exception sqle)
   {
 	  System.out.println(sqle.getMessage());
      sqle.printStackTrace (); 
   }
 }
 
 
 /**
  * Reloads the key fields and the table for one deduction, sorted by rata. CitajParametre runs
  * first so the brobrad filter uses the current processing number. Stored rows fill table rows
  * from 0 up, and the rest up to wbrojac are reset to zeros so rows from an earlier load don't
  * remain.
  */
 private void FetchFields(String sifrad,String sifpart,String partija)
 {
  // Whether column 2 shows iznos (true) or iznosd. It is decided once, from the currency of the
  // first row, and applied to every row.
  boolean valutakn = true; 
  try
  {
    // A BMException thrown here goes to the catch below, so the table is then left as it was.
    CitajParametre(); 
  	
  	String sql = 
    "select * from tobusta where      poduzece = " + p_poduzece +
    " and (brobrad = 0 or brobrad = "               + w_brobrad + ") " +
    " and sifrad   = " + sifrad +
    " and sifpart  = " + sifpart +
    " and partija_k= ?" +
    " order by rata";
  	
  	PreparedStatement stmt_read = con.prepareStatement(sql);
  	stmt_read.setString(1, partija.trim());
  	ResultSet rs = stmt_read.executeQuery(); 
  	int it = 0;  
  	
  	//Get data 	      
    while(rs.next())
    { 
      
      // The key fields and the currency are taken from the first row only; later rows share the
      // same key.
      if(it == 0)
      {  
  		w_sifrad.setValue(new Integer(Fun.myGetInt(rs, "sifrad")));
  		w_sifpart.setValue(new Long(Fun.myGetLong(rs, "sifpart")));
  		
  		int ival = Fun.myGetInt(rs, "sifval");
  		w_sifval.setValue(new Integer(ival));
  		w_partija_k.setValue(new String(Fun.myGetString(rs, "partija_k")));
        
  		// Example: first row sifval 978 keeps valutakn true and the table shows iznos; sifval 840
  		// makes it false and the table shows iznosd.
  		if(ival != 385 && ival != 978) valutakn = false;
      }
	        
      jt.setValueAt(new Integer(Fun.myGetInt(rs, "rata")), it, 0);
      jt.setValueAt(Fun.myGetDate(rs, "datisp"),           it, 1);
      if(valutakn == true)
      {
        jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznos")), it, 2); 
      }
      else
      {
        jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznosd")), it, 2);  	
      }
      jt.setValueAt(new Integer(Fun.myGetInt(rs, "brdok1")),  it, 3);	
      jt.setValueAt(Fun.myGetString(rs, "brdok"),            it, 4);       			
      jt.setValueAt(Fun.myGetString(rs, "opis"),             it, 5);
      jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifvop")),  it, 6);
      it++;     
    } // while  	
    
    // Pads the remaining rows with the same zero values as getFileStats; rata 0 is what the
    // Ispravak handler uses to reject these rows.
    for(int i = it; i <wbrojac; i++)
    {
      jt.setValueAt(new Integer(0),    i, 0);
      jt.setValueAt(null,              i, 1);
      jt.setValueAt(new Double(0.00),  i, 2);
      jt.setValueAt(new Integer(0),    i, 3);
      jt.setValueAt(new String(),      i, 4);
      jt.setValueAt(new String(),      i, 5);
      jt.setValueAt(new Integer(0),    i, 6);
     }  
  	  
  	rs.close();
    stmt_read.close(); 
  } 
  catch (Exception sqle)
  {
	  System.out.println(sqle.getMessage());
    sqle.printStackTrace (); 
  }
 } 

 /**
  * Accepts the entered deduction code only if tvop has a row for it and the code lies between 500
  * and 599. Example: 510 with a tvop row passes; 620 fails even if tvop has it. On failure it
  * focuses w_vop and writes an error to poruka; exceptions also return false.
  */
 private boolean ctrl_vop()
 {
 	try
 	{
		 // The range is applied in SQL, so a code outside 500 to 599 finds no row.
		 String sql = "select * from tvop where  sifvop = ? and sifvop between 500 and 599"; 
		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setInt(1, Fun.Str2Int(w_vop.getText().trim()));
		 ResultSet rs = stmt_read.executeQuery();
		 if(rs.next())
		 {
		   stmt_read.close(); 
		   return true; 
		 }
		 else
		 {
			w_vop.requestFocusInWindow();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta obustave ne postoji !! ")); 
			stmt_read.close();
			return false; 
		 }	  
	  }
	  catch (Exception sqle)
	  {
	    sqle.printStackTrace ();
		System.out.println(sqle.getMessage());     
	    return false;
	  }
  }
  
/**
 * Sets w_brobrad to the highest brobrad among this company's tparmobr rows with statobr 0, or to 0
 * if there is none. Example: open rows 11 and 12 give 12, and the queries then match brobrad 0 or
 * 12. Any error is rethrown as BMException.
 */
private void CitajParametre() throws BMException
{
   try
   {	  
       // "limit 1" with descending order returns only the largest open brobrad.
       String sql = 
       "select brobrad   from tparmobr  where        poduzece = " + p_poduzece +
       "   and statobr  = 0"                          + 
       "  order by brobrad desc limit 1";
       
       Statement stmt_read = con.createStatement();
       ResultSet rs = stmt_read.executeQuery(sql);
     
       if(rs.next())
       {
         w_brobrad= Fun.myGetInt(rs, "brobrad"); 
       }  
       else 
       {
         // With no open processing row, the filter becomes brobrad = 0 or brobrad = 0, so only
         // unassigned rows match.
         w_brobrad = 0;
       }
                                    					  	
       rs.close();   
       stmt_read.close();             																
   }
   catch (Exception e)
   {
  	  e.printStackTrace (); 
  	  System.out.println(e.getMessage());
    throw new BMException(e.getMessage());
   }  
 }

 // ====== methods =====
 public Object[][] getFileStats() {
        // create results object
        Object results[][] = new Object[wbrojac][7];    
        // Builds the wbrojac by 7 array the table starts with: rata, brdok1 and sifvop are Integer
        // 0, the amount is Double 0.0, the two texts are empty and the date is null, so every row
        // counts as empty until FetchFields fills it.
        int i = 0;
        
        for(i = 0; i <wbrojac; i++)
        {
          results[i][0] = new Integer(0);
          results[i][1] = null;
          results[i][2] = new Double(0.00);
          results[i][3] = new Integer(0);
          results[i][4] = new String();
          results[i][5] = new String();
          results[i][6] = new Integer(0);          
        }        

        return results;                
 }
 
 // ====== classes =====
 
 class DateRenderer extends DefaultTableCellRenderer
 {
    /**
     * Renders Date cells with the frame's dateFormat. The pattern is read when the renderer is
     * built, which happens after the ini options are loaded.
     */
    DateFormat formatter;
    public DateRenderer() { formatter = new SimpleDateFormat (dateFormat); }
    public void setValue(Object value) 
    {
    if(formatter==null)
       {
          formatter = DateFormat.getDateInstance();
       }
        setHorizontalAlignment(SwingConstants.RIGHT);
        // Null shows blank, a Date is formatted, and a String is shown as it is; other types keep
        // the text left from the previous cell.
        if(value==null) setText("");
        if(value instanceof java.util.Date)    
            setText((value==null)?"":formatter.format(value));    
        if(value instanceof String)
            setText(value.toString()); 
          
     }
 } 
 
 // ==== main ====
 
 public static void main (final String[] args,Od10p03 prnt) 
 {   
   try
   { 	
    // Two-argument entry used by the parent screen, not by the JVM; a ParseException from building
    // the masks is shown in an error dialog.
    Od10p03_2 frm = new Od10p03_2(args,prnt);
    frm.setVisible(true);
   }
   catch (ParseException e)
   {
    e.printStackTrace();
    System.out.println("Error in main");
    Fun.ErrDialog(null,e.getLocalizedMessage());
   }   
 }

}  // end class
