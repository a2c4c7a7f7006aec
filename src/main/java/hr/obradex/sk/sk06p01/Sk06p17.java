/*
 * Builds a window where the user enters an izvod/temeljnica number and assembles an ordered list
 * of symbols, then passes those choices plus seven context values from the command line to
 * Sk06p17_1. The constructor loads settings through IniXml, opens one JDBC connection held in con,
 * lays out the controls and wires every listener. The plus button resolves the typed symbol
 * through GetNazSimb, which needs con, so the connection must be open before symbols can be added.
 * The exit button and window closing both close con.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class Sk06p17 extends MyJFrame {
  public String w_prghelp = "Sk06p17";  
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**** baze ****/
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  String dateFormat = "";
  /**
   * Single connection shared by GetNazSimb and both close paths. It stays null if opening fails.
   */
  public Connection con;
  public String naziv_liste = "Temeljnica_";
  public JFrame frame;
  /**
   * Context values default to "0" but are always overwritten from args in the constructor, and are
   * forwarded unchanged as par[0] to par[5] when printing.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  
  protected JLabel poruka;
  private JFormattedTextField w_temelj,w_simbol;
    public Tsimbol_ComboSk Csimbol;
    DefaultListModel slistModel;
    JList slist;
    JScrollPane spane;
    JButton wsplus,wsminus;

  public Sk06p17(String[] args) {

      super.setTitle("Listanje izvoda/temeljnice iz dnevnika");
      frame = this;     
    
    // args must hold at least seven elements. With fewer, an ArrayIndexOutOfBoundsException is
    // thrown before any window is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    /*******************************************************************************/
    try {
		// Options must be loaded before the opcije lookups below. A load failure is only printed,
		// and the lookups then run against whatever state opcije has.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    /*******************************************************************************/
  
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
    // A failed driver load or connection is only logged. The window still opens with con null, and
    // GetNazSimb then returns "" for every symbol, so every plus click beeps.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
    
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {              
          con.close(); }
        catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }       
        } 
      });


    // Integer-only patterns with no grouping, so the fields accept whole numbers like 1234.
    DecimalFormat temelj = new DecimalFormat("###0");
    DecimalFormat simbol = new DecimalFormat("#0");

    // kreiraj polja
    w_temelj = new JFormattedTextField(temelj);
    w_simbol = new JFormattedTextField(simbol);

    Csimbol = new Tsimbol_ComboSk(w_simbol,15,p_poduzece);
                                   
    // Both fields start at 0, so the print button sends "0" as the izvod number when the user
    // types nothing.
    w_temelj.setValue(new Integer(0));
    w_simbol.setValue(new Integer(0));
    
    wsplus = new JButton ("+");
    wsminus = new JButton ("-");

    // list
    slistModel = new DefaultListModel();
    slist = new JList(slistModel);
    spane = new JScrollPane(slist);
        
    // labele
    JLabel l_temelj = new JLabel(Fun.Convert("Izvod"));
    JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
    
    // labele za
    l_simbol.setLabelFor(w_simbol);
    l_temelj.setLabelFor(w_temelj);
    
    // tooltips
    w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
    w_temelj.setToolTipText(Fun.Convert("Broj izvoda/temeljnice"));
    
    w_temelj.setColumns(4);
    w_simbol.setColumns(2);

    // Blank text gives the status label its height before any message is shown.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0) );
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490,20));         
    
    JButton wstampa  = new JButton (Fun.Convert("Štampa"));    
    JButton wizlaz = new JButton (Fun.Convert("Izlaz"));    
    JButton whelp = new JButton (Fun.Convert("Pomoć"));    

    whelp.setMnemonic (KeyEvent.VK_P);
    wizlaz.setMnemonic (KeyEvent.VK_I);
    wstampa.setMnemonic (KeyEvent.VK_T);

    // prozor
    JPanel textControlsPane = new JPanel();
    // Each constraint refers to components by the string names used in the add calls below, plus
    // "form" for the panel. A name mismatch breaks positioning.
    String   [] constraints = {
                           "l_temelj.top=form.top+20",
                           "l_temelj.left=form.left+20",
                           "w_temelj.vcenter=l_temelj.vcenter",
                           "w_temelj.left=w_simbol.left",
                           "l_simbol.top=l_temelj.bottom+12",
                           "l_simbol.left=l_temelj.left",
                           "w_simbol.vcenter=l_simbol.vcenter",
                           "w_simbol.left=l_simbol.right+8",
                           "Csimbol.vcenter=l_simbol.vcenter",
                           "Csimbol.left=w_simbol.right+8",
                           "Csimbol.right=wsplus.left-16",
                           
                           "wsminus.right=form.right-20",
                           "wsminus.vcenter=Csimbol.vcenter",
                           "wsplus.right=wsminus.left-4",
                           "wsplus.vcenter=Csimbol.vcenter",                           
                           
                           
                           "spane.top=l_simbol.bottom+12",
                           "spane.left=l_simbol.left",
                           "spane.right=Csimbol.right",
                           "spane.bottom=por.top-12",                           

                           "por.bottom=wizlaz.top-4",
                           "por.hcenter=form.hcenter",
                          
							"wizlaz.bottom=form.bottom-8",
							"wizlaz.hcenter=form.hcenter",
                           
                            "wstampa.bottom=wizlaz.bottom",
                            "wstampa.top=wizlaz.top",
							"wstampa.right=wizlaz.left-4",
							
						    "whelp.bottom=wizlaz.bottom",
						    "whelp.top=wizlaz.top",
						    "whelp.left=wizlaz.right+4"
                              };

    XmFormLayout mfm = new XmFormLayout(constraints); 
                            
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_temelj", l_temelj);
    textControlsPane.add("w_temelj", w_temelj);
    textControlsPane.add("l_simbol", l_simbol);
    textControlsPane.add("w_simbol", w_simbol);
    textControlsPane.add("Csimbol", Csimbol);
    textControlsPane.add("wsplus", wsplus);
    textControlsPane.add("wsminus", wsminus);
    textControlsPane.add("spane", spane);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    
    // Typing '+' or '-' in the symbol field clicks the matching button instead of entering the
    // character. keyCode is 0 for KEY_TYPED events, and consume keeps the sign out of the numeric
    // field. Focus and caret are then restored to the end of the text.
    w_simbol.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) {
      	  if(e.getKeyCode()==0 && e.getKeyChar()=='-'){
    		  wsminus.doClick();
      		w_simbol.requestFocus();
      		w_simbol.setCaretPosition(w_simbol.getText().length());		  
      		e.consume();}
      	else 	  
    	  if(e.getKeyCode()==0 && e.getKeyChar()=='+'){
    		wsplus.doClick();
      		w_simbol.requestFocus();
      		w_simbol.setCaretPosition(w_simbol.getText().length());		  
      		e.consume();}
		}
		public void keyPressed(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {}
	  })     ;

    // Resolves the typed code to its "code - name" display string and inserts it into the list.
    wsplus.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        
        String simbol = w_simbol.getText();
        simbol = GetNazSimb(p_poduzece,simbol);
        // An empty result means the lookup failed or found no row. Duplicates are refused by
        // comparing the whole display string.
        if (simbol.equals("") || simbol.equals("0") || alreadyInList(slistModel,simbol)) {        
            Toolkit.getDefaultToolkit().beep();
            Csimbol.requestFocusInWindow();
        } else {            
            // Get index of currently selected element.
            int index = slist.getSelectedIndex();
            if (index == -1) { // no selection, so insert at beginning
                index = 0;
            } else {           // add after the selected item
                index++;
            }
            slistModel.insertElementAt(simbol, index);
            // select the item that just got added.
            wsminus.setEnabled(true);
            Csimbol.requestFocusInWindow();
            slist.setSelectedIndex(index);
            slist.ensureIndexIsVisible(index);
        }
    	}
    });
    // Removes the selected entry and moves the selection to a neighbour.
    wsminus.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        // Get index of item to be removed
            int index = slist.getSelectedIndex();
            if (index == -1) //nothing was selected
                return;
            slistModel.remove(index);
            int size = slistModel.getSize();
            if (size == 0) { //Nothing left, disable the minus button.
            	wsminus.setEnabled(false);
            } else { //Select an index.
                // After removing the last entry, the old index equals the new size. For example,
                // removing index 2 from three items leaves size 2, so selection moves to 1.
                if (index == slistModel.getSize())
            	    //removed item in last position
                    index--;
               slist.setSelectedIndex(index);
               slist.ensureIndexIsVisible(index);
            }
    	}
    });

    wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Fixed layout of nine values: indexes 0 to 6 are the context values, 7 is the izvod
          // number and 8 is the symbol list.
          final String par[] = { "0","0","0","0","0","0","0","0","0" };

          par[0] = p_poduzece; 
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          
          try {
          par[6] = p_operater;          
          par[7] = w_temelj.getText().trim();          
          String simbols = "";
          // Takes the first two characters of each entry, the part RFormat produced in GetNazSimb,
          // and joins them with ", ". For example, entries starting "12 - " and "34 - " give "12,
          // 34". An empty list gives "".
          for (int i=0;i<slistModel.getSize();i++) {
          if (i > 0) simbols = simbols + ", ";
          simbols = simbols + slistModel.get(i).toString().substring(0,2);
          }
          par[8] = simbols;
    	  
          Sk06p17_1 m = new Sk06p17_1(par);
          try {
            m.wait(100);
            }
          catch (Exception e1) {}
          // Clears the status line after the print call completes.
          poruka.setText(Fun.Convert(" "));
          }
          catch(BMException ep) {
        	  Fun.ErrDialog(frame, ep.getMessage());
          	  }
          catch(Exception ex) {
        	  ex.printStackTrace();
          	  }
                    
 		      }
          });
    
        
    // Closes the connection before disposing. Disposing does not fire windowClosing, so this close
    // is needed here.
    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
                    dispose();
                    }
        });

    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
      try {
          // The help file is helpDirectory + "/Sk06p17.pdf", handed to Fun.run.
          String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" }; 
          Fun.run(ppp);
        }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  });    
    
    // The content pane is set before sizing, centring and showing, so Fun.center sees the final
    // 580×340 size.
    setContentPane(textControlsPane);

    setSize(580, 340);

    Fun.center(this);    
    
    setVisible(true);
  }
  
  
  /**
   * Membership uses equals on the full display string, so the same code with a different name
   * would count as new.
   */
  protected boolean alreadyInList(DefaultListModel listModel,
		  String name) {
          return listModel.contains(name);
  }
  
  /**
   * Looks up one tsimbol row for the company and symbol where kupdob is 'K'. It returns the code
   * formatted by RFormat(sifra, 0, 2), then " - ", then the trimmed name. It returns "" when no
   * row matches or anything fails.
   */
  public String GetNazSimb(String poduzece,String simbol) {      
      String res = "";      
	  try {
      String sql = 
	  " select simbol, nazivsi " +
      "   from tsimbol " +
      "  where poduzece = ?" +
      "    and simbol   = ?" +      
      "    and kupdob   = 'K'";
      		      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Both inputs go through Integer.parseInt, so an empty or non-numeric symbol throws here,
      // and the catch turns it into "".
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(simbol.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used.
      if (rs.next()) {
    	  int sifra = Fun.myGetInt(rs,"simbol");
    	  String naziv = Fun.myGetString(rs,"nazivsi").trim();
            res = RFormat.RFormat(sifra,0,2) + " - " + naziv;        
      	}
      // On the exception path these closes are skipped, so the statement and result set are left
      // open.
      rs.close();
      stmt_read.close();
      }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      }
	  return res;
  }
  
  /**
   * The constructor already calls setVisible(true), so the window is shown before show() runs.
   */
  public static void main(String[] args) {
    Sk06p17 m= new Sk06p17(args);
    m.show();
  }
}
